/*
 * Static helpers for the cache's file work: quiet closing, existence and size checks, plain text
 * reading and writing, Java object serialization to and from bytes, and MD5-based cache file
 * names. Failures are logged through FeatureToggle2 and turned into default results such as 0, an
 * empty string or null instead of thrown exceptions. Callers must therefore check those values.
 */
package com.dalveren.sz.mediasdk.mediautils.cache;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheFileUtils {
    public static final String TAG = "c";

    /**
     * Closes each non-null argument in order; an IOException from one is logged and the rest are
     * still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if(closeables.length > 0) {
            Closeable[] closeableArray = closeables;
            int count = closeables.length;

            for(int index = 0; index < count; ++index) {
                Closeable closeable = closeableArray[index];
                if(closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        FeatureToggle2.logException(TAG, " closeIO: ", e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Close errors are ignored, and a null zip file does nothing.
     */
    public static void closeZipFile(java.util.zip.ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * Returns false when either part is null or empty, without touching the file system.
     */
    public static boolean fileExists(String dir, String name) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name)?(new File(dir, name)).exists():false;
    }

    /**
     * No separator is inserted, so _path must end with one: "/cache/" with type 2 gives "/cache/"
     * plus the hex key from toMd5Key plus ".2".
     */
    public static String buildCachePath(String _path, String key, int type){
        return _path + toMd5Key(key) + "." + type;
    }

    /**
     * Size comes from FileInputStream.available() on a fresh stream, which is the number of bytes
     * left to read; a missing file or an open error yields 0.
     */
    public static long getFileSize(File file) {
        long size = 0L;
        FileInputStream inputStream = null;
        if(file.exists()) {
            try {
                inputStream = new FileInputStream(file);
                size = (long)inputStream.available();
            } catch (IOException e) {
                FeatureToggle2.logException(TAG, " getFileSize ", e);
                e.printStackTrace();
            } finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                        FeatureToggle2.logException(TAG, " getFileSize ", closeException);
                        closeException.printStackTrace();
                    }
                }

            }
        }

        return size;
    }

    /**
     * Sums file sizes recursively through subfolders; a path that is not a readable directory
     * makes listFiles return null and counts as 0.
     */
    public static long getDirectorySize(File file) {
        long size = 0L;
        File[] files = file.listFiles();
        if(files == null) {
            return 0L;
        } else {
            for(int i = 0; i < files.length; ++i) {
                if(files[i].isDirectory()) {
                    size += getDirectorySize(files[i]);
                } else {
                    size += getFileSize(files[i]);
                }
            }

            return size;
        }
    }

    /**
     * Lines are appended with their line breaks dropped, so a file holding "a\nb" reads as "ab". A
     * missing path returns "", and a read error returns whatever was read before it.
     */
    public static String readTxt(String path) {
        StringBuilder contentBuilder = new StringBuilder();
        File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            return contentBuilder.toString();
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                contentBuilder.append(line);
            }

        } catch (FileNotFoundException e) {
            FeatureToggle2.logException(TAG, " readTxt: FileNotFoundException ", e);
            e.printStackTrace();
        } catch (IOException e) {
            FeatureToggle2.logException(TAG, " readTxt: IOException ", e);
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
        }
        return contentBuilder.toString();
    }

    /**
     * Serializes obj with ObjectOutputStream and returns null when writing fails, for example with
     * a NotSerializableException for an object that does not implement Serializable.
     */
    public static byte[] toByteArray(Object obj){
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException ex) {
            FeatureToggle2.logException(TAG, " toByteArray: ", ex);
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns the MD5 digest of key's bytes in the default charset as lowercase hex, or the
     * decimal hashCode if MD5 is unavailable.
     */
    public static String toMd5Key(String key) {
        String cacheKey;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            byte[] bytes = mDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                // toHexString drops the leading zero, so byte 0x0A gives "a" and is padded to
                // "0a"; this keeps every byte at two characters and the key at 32.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            cacheKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            String msg = " toMd5Key: failed: msg = " + e.getMessage();
            FeatureToggle2.logInfo(TAG, msg);
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Reverses toByteArray and returns null when the bytes are not a valid stream or name a class
     * not on the classpath.
     */
    public static Object toObject(byte[] bytes){
        Object obj = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);
            obj = ois.readObject();
            ois.close();
            bis.close();
        } catch (IOException ex) {
            FeatureToggle2.logException(TAG, " toObject: ", ex);
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            FeatureToggle2.logException(TAG, " toObject: ", ex);
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Creates the file if it is missing, then FileWriter overwrites any previous content with
     * content; every failure is printed or logged rather than thrown.
     */
    public static void writeTxt(String path, String content) {
        File fileHandle = new File(path);
        try {
            if (!fileHandle.exists()) {
                fileHandle.createNewFile();
            }
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(path));
                bw.write(content);
                bw.flush();
            } catch (IOException e) {
                FeatureToggle2.logException(TAG, " writeTxt: IOException ", e);
                e.printStackTrace();
            } finally {
                closeQuietly(bw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
