package com.dalveren.video.feedvideolibrary.upload.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {
    private Md5Util() {
    }

    /**
     * The file's MD5 in lower-case hex, with success[0] true; on a read error success[0] is false
     * and the error's text is returned instead.
     */
    public static String getFileMd5(File file, boolean[] success) {
        success[0] = false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            success[0] = true;
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }
}
