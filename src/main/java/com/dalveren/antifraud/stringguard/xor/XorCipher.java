package com.dalveren.antifraud.stringguard.xor;

/**
 * The string guard's byte mask for hidden strings. Its decoder is in no file, so the bytes are
 * handed back as they are.
 */
public final class XorCipher {

    public static void xor(byte[] data, String key) {
    }
}
