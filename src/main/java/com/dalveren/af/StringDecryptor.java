/*
 * Single entry point for turning the keyed encoded constants used in this package back into text;
 * each call delegates to the static DecoderCore.decode with the same arguments.
 */
package com.dalveren.af;

import com.dalveren.af.codec.DecoderCore;

/**
 * Decodes the obfuscated string constants.
 */
public final class StringDecryptor {
    private static final DecoderCore decoder = new DecoderCore();

    public static String decrypt(String encryptedString, String key){
        return DecoderCore.decode(encryptedString, key);
    }
}
