/*
 * Wraps a native library's byte transform behind two String entry points, one taking a key and one
 * without. Each entry point encodes its inputs as UTF-8 and passes the algorithm's enum ordinal to
 * a native overload. The returned bytes become platform-default-charset text for the three Base64
 * variants and lowercase hex for every other algorithm. The static initializer loads the native
 * library when the class initializes, before any native call can run.
 */
package com.dalveren.sz.reinforce;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class Aegis {
    /**
     * Emits two lowercase hex digits per byte: byte -1 masks to 255 and gives "ff", and byte 10
     * gives "a", which is padded to "0a".
     */
    private static String convertByteArrayToHex(byte[] arrayBytes) {
        StringBuilder sb = new StringBuilder();
        for (byte arrayByte : arrayBytes) {
            // Masking with 0xff maps negative bytes to 0..255, so toHexString never produces a
            // sign-extended eight-digit string.
            String hex = Integer.toHexString(arrayByte & 0xff);
            if (hex.length() == 1) {
                hex = ("0" + hex);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns null for null or empty data, for a null native result, or when UTF-8 encoding fails;
     * a null key throws NullPointerException at getBytes.
     */
    public static String fire(AegisAlgorithm cipher, String data, String key) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        String rs = null;
        try {
            byte[] bytesData = data.getBytes("UTF-8");
            byte[] bytesKey = key.getBytes("UTF-8");
            byte[] result = null;
            // The native side receives the ordinal, so reordering AegisAlgorithm constants changes
            // which integer, and thus which algorithm, is requested.
            result = fire(cipher.ordinal(), bytesData, bytesKey);
            if (result != null) {
                if (cipher == AegisAlgorithm.AEGIS_B64
                        || cipher == AegisAlgorithm.AEGIS_AES_CBC_B64
                        || cipher == AegisAlgorithm.AEGIS_IV_AES_CBC_B64) {
                    rs = new String(result);
                } else {
                    rs =  convertByteArrayToHex(result);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Same flow as the keyed overload, but it calls the two-argument native method.
     */
    public static String fire(AegisAlgorithm cipher, String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        String rs = null;
        try {
            byte[] bytesData = data.getBytes("UTF-8");
            byte[] result = null;
            result = fire(cipher.ordinal(), bytesData);
            if (result != null) {
                if (cipher == AegisAlgorithm.AEGIS_B64
                        || cipher == AegisAlgorithm.AEGIS_AES_CBC_B64
                        || cipher == AegisAlgorithm.AEGIS_IV_AES_CBC_B64) {
                    rs = new String(result);
                } else {
                    rs =  convertByteArrayToHex(result);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return rs;
    }

    private static native byte[] fire(int cipher, byte[] data, byte[] key);

    private static native byte[] fire(int cipher, byte[] data);

    static {
        // Runs once at class initialization; if the library is missing, UnsatisfiedLinkError is
        // thrown there.
        System.loadLibrary("shopeeaegis");
    }
}
