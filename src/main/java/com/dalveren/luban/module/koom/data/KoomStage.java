/*
 * Ordered stages from tracking through heap dump to upload, with their outcomes.
 */
package com.dalveren.luban.module.koom.data;

public enum KoomStage {
    TRACK_LEAK,
    TRACK_CELLING,
    DUMP_START,
    DUMP_SUCCESS,
    DUMP_FAIL,
    UPLOAD_START,
    UPLOAD_SUCCESS,
    UPLOAD_FAIL,
}
