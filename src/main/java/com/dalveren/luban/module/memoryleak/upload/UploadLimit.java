/*
 * Two upload-limit cases, as named by the constants.
 */
package com.dalveren.luban.module.memoryleak.upload;

public enum UploadLimit {
    OVER_PIECE_RERTY_COUNT,
    OVER_SAVE_INTERVAl,
}
