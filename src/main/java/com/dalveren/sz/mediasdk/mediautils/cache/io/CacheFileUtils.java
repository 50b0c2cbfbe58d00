/*
 * Static helpers for the on-disk media cache. They read a file whole into bytes or an object,
 * write bytes to a file, create or recursively delete paths, stamp a record.txt for a write
 * action, and check that an unzip target stays inside its destination. readObject builds on
 * readFileBytes, and writeFileBytes calls ensureDir first and deleteRecursively when a write
 * fails. IOExceptions are caught rather than thrown: readFileBytes then returns null and
 * writeFileBytes returns false.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.CachePathResolver;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheFileUtils {

    public static final String logTag = "c";

    /**
     * Synchronized on the class, so deletes through this method run one at a time. A null or
     * missing file counts as success. Children are deleted depth-first before their directory,
     * because File.delete fails on a non-empty directory. The first child that cannot be deleted
     * ends the walk and its false is returned, leaving the remaining entries in place.
     */
    public static synchronized boolean deleteRecursively(File file) {
        FeatureToggle2.debug(logTag, "delete file: " + (file == null ? "null file" : file.getPath()));
        if (file == null || !file.exists()) {
            FeatureToggle2.debug(logTag, "delete file: file not exist");
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children) {
                boolean success = deleteRecursively(child);
                if (!success) {
                    return success;
                }
            }
        }
        return file.delete();
    }

    /**
     * Reads the whole file into memory; returns null if it is missing or cannot be read.
     */
    public static byte[] readFileBytes(String rootDir, String fileName) {
        InputStream in = null;
        byte[] value = null;
        FeatureToggle2.debug(logTag, "get: rootDir: " + rootDir + " fileName: " + fileName);
        File file = new File(rootDir, fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks into a growing in-memory buffer, so memory use grows with
            // the file size.
            byte[] buffer = new byte[1024 * 4];
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Only reached when the whole stream was read. An IOException leaves value null, so a
            // partly read file also returns null.
            value = out.toByteArray();
        } catch (IOException e) {
            FeatureToggle2.error(logTag, "get: io exception", e);
            e.printStackTrace();
        } finally {
            // Closes the stream whether reading succeeded or failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Reads the file and turns its bytes into an object through com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.toObject. Returns null
     * when the file is missing or cannot be read.
     */
    public static Object readObject(String rootDir, String fileName) {
        FeatureToggle2.debug(logTag, "get object: rootDir: " + rootDir + " fileName: " + fileName);

        byte[] data = readFileBytes(rootDir, fileName);
        if (data == null) {
            FeatureToggle2.debug(logTag, "get object: data == null");
            return null;
        }
        // Decoding is done by toObject in the other CacheFileUtils, which shares this class's
        // simple name and so is written fully qualified.
        return com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.toObject(data);
    }

    /**
     * Creates the directory and any missing parents; the result of mkdirs is not checked.
     */
    public static void ensureDir(String directory) {
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Writes data to rootPath/fileName; the file is deleted again if writing fails.
     */
    public static boolean writeFileBytes(byte[] data, String rootPath, String fileName) {
        OutputStream os = null;
        FeatureToggle2.debug(logTag, "put data: length of data " + (data == null ? "null data" : data.length) + " rootPath: " + rootPath + " fileName: " + fileName);
        // Runs before the null check, so the directory is created even when data is null and false
        // is returned.
        ensureDir(rootPath);

        if (data == null) {
            FeatureToggle2.debug(logTag, "put data: data == null");
            return false;
        }
        File file = new File(rootPath, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream opens in overwrite mode, so existing contents are replaced rather
            // than appended to.
            os = new BufferedOutputStream(new FileOutputStream(file));
            os.write(data);
            os.flush();
            // The finally block still closes the stream after this return.
            return true;
        } catch (IOException e) {
            FeatureToggle2.error(logTag, "put data: io exception", e);
            // Removes the partly written file so a later readFileBytes does not find truncated
            // contents.
            deleteRecursively(file);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Builds the cache path from the resolver's directory for action.resType, action.uuid and 0,
     * then writes record.txt there. The file holds the md5 and the current time in milliseconds
     * joined by a semicolon; md5 "ab12" gives "ab12;<millis>". For resType 103 the resolver's
     * context must already be set.
     */
    public static void writeRecord(MediaWriteAction action) {
        String path = com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.buildCachePath(CachePathResolver.SingletonHolder.instance.resolveDir(action.resType), action.uuid, 0);
        String rightPath = path + File.separator + "record.txt";
        FeatureToggle2.info("write", "writeRecordTxt: textFilePath = " + rightPath);
        com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.writeTxt(rightPath, action.md5 + ";" + System.currentTimeMillis());
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symlinks, so an entry like
     * "dest/../x" resolves outside dest and fails. The entry passes when it equals the destination
     * itself or lies under it. An empty or null dstPath returns false.
     */
    public static boolean checkZipPathSafe(File zipEntryDestPath, String dstPath) {
        String destDirCanonicalPath = "";
        String outputFileCanonicalPath = "";
        try {
            if (!TextUtils.isEmpty(dstPath)) {
                destDirCanonicalPath = new File(dstPath).getCanonicalPath();
                outputFileCanonicalPath = zipEntryDestPath.getCanonicalPath();
            } else {
                FeatureToggle2.debug(logTag, "check unzip canonicalPath: empty");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A separator must follow the prefix so that sibling directories such as "dest2" do not pass
        String destDirPrefix = destDirCanonicalPath.endsWith(File.separator) ? destDirCanonicalPath : destDirCanonicalPath + File.separator;
        // Example: dstPath "/cache/out" and entry "/cache/out/a/b.png" give the prefix
        // "/cache/out/", so startsWith is true.
        boolean ret = outputFileCanonicalPath.equals(destDirCanonicalPath) || outputFileCanonicalPath.startsWith(destDirPrefix);
        FeatureToggle2.debug(logTag, " ensureZipPathSafety destDirCanonicalPath = " + destDirCanonicalPath + " outputFileCanonicalPath = " + outputFileCanonicalPath + " ret = " + ret);
        return ret;
    }
}
