package com.dalveren.sdk.spspdt.utils;

import android.util.Base64;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * 关闭io流
     *
     * @param closeable io
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String decodeXorBase64(String hashString, int index) {
        try {
            String key = StringGuard.decrypt("","");
            byte[] bytes = Base64.decode(hashString, Base64.NO_WRAP);
            int len = bytes.length;
            char chr = key.charAt(index);
            for (int i = len - 1; i > 0; i--) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
            }
            bytes[0] = (byte) (bytes[0] ^ chr);
            return new String(bytes, StringGuard.decrypt("",""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isExistingFile(String path) {
        if (path == null || path.length() <= 0) {
            return false;
        }
        File f = new File(path);
        return f != null && f.exists() && f.isFile();
    }

    public static byte[] readFileBytes(String path) {
        if (!isExistingFile(path)) {
            return null;
        }
        // read file
        byte[] ret = null;
        File sourceFile = new File(path);
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new ByteArrayOutputStream(1024 * 8);
            byte[] b = new byte[1024 * 8];
            int len = 0;
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            out.flush();
            ret = out.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return ret;
    }


    public static boolean writeFileBytes(File file, byte[] data) {
        boolean ret = true;
        if (null == file || data == null || data.length <= 0) {
            return false;
        }
        File dir = file.getParentFile();
        if (null != dir && !dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Throwable e) {
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            ret = false;
        } finally {
            closeQuietly(out);
        }
        return ret;
    }

    /**
     * 获取文件摘要的十六进制字符串
     */
    public static String getFileDigest(String path) {
        if (!isExistingFile(path)) {
            return null;
        }
        File file = new File(path);
        FileInputStream inputs = null;
        MessageDigest messageDigest = null;
        try {
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            messageDigest = MessageDigest.getInstance(StringGuard.decrypt("",""));
            inputs = new FileInputStream(file);
            int len = -1;
            while ((len = inputs.read(buffer, 0, bufferSize)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            inputs.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputs);
        }
        if (null != messageDigest && messageDigest.getDigestLength() > 0) {
            StringBuilder sb = new StringBuilder(new BigInteger(1, messageDigest.digest()).toString(16));
            while (sb.length() < 32) {
                sb.insert(0, StringGuard.decrypt("",""));
            }
            return sb.toString();
        }
        return "";
    }


}
