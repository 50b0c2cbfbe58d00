package com.dalveren.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password digests of the login and sign-up requests: hash gives the MD5 of a text, encode the
 * SHA-256 of the bytes it is given, both as lower-case hex.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String hash(String text) {
        return digest("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] bytes) {
        return digest("SHA-256", bytes);
    }

    /**
     * A value tracked in place of a personal one (a phone number): its SHA-256, so the tracking
     * record doesn't hold it; null or empty stays as it is.
     */
    public static String encrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
