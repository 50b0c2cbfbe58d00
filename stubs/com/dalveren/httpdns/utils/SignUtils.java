// Stand-in for the HTTP DNS SDK's request signer (the SDK isn't in the tree, not served): the
// signature is the SHA-256 digest of the content, in lower-case hex.
package com.dalveren.httpdns.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(byte[] content) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
