/*
 * Stores downloaded media in a DiskLruCache. putStream copies an input stream into directory 0 of
 * an entry and can check an MD5. It then either commits, or leaves the edit open so that unzip can
 * extract the archive in place, delete it and commit. Both methods get their editor the same way:
 * first through the cache's getEditor, otherwise through openEditor, which opens the edit directly
 * on the cache's entry table and journal under the cache's lock. Failures abort the edit through
 * abortEditor and are reported through the optional CacheWriteCallback, while getResourcePath and
 * remove look up or drop entries by key.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DiskLruCacheHelper {

    /**
     * Stays null when opening the cache fails in the constructor; putStream, remove and unzip then
     * return false and getResourcePath returns an empty string.
     */
    public DiskLruCache diskLruCache;
    public static final String TAG = "b";
    /**
     * Holds the result of the latest openEditor call on an open cache, which is null when that
     * entry already had an editor; openEditor returns this field.
     */
    public DiskLruCache.Editor currentEditor = null;

    public DiskLruCacheHelper(String diskCacheDirPath, int appVersion, long cacheSize, float reserveRatio, long currentVerCode) {
        // A non-positive size falls back to 50 MiB, i.e. 52,428,800 bytes.
        if (cacheSize <= 0) {
            cacheSize = 50 * 1024 * 1024; // 50 MiB
        }
        // A non-positive version becomes 1, so zero or a negative value never reaches
        // DiskLruCache.open.
        if (appVersion <= 0) {
            appVersion = 1;
        }
        FeatureToggle2.logInfo(TAG, " DiskLruCacheHelper getAppVersion = " + currentVerCode);
        // The open call passes currentVerCode ahead of appVersion, together with the size limit
        // and reserveRatio; an IOException is only logged and leaves diskLruCache null.
        try {
            // Initialize cache with parameters
            diskLruCache = DiskLruCache.open(new File(diskCacheDirPath), currentVerCode, appVersion, cacheSize, true, reserveRatio,false);
        } catch (IOException e) {
            FeatureToggle2.logError(TAG, "fail to construct DiskLruCacheHelper", e);
            e.printStackTrace();
        }
    }

    /**
     * Copies in into fileName inside directory 0 of the uuid's entry and returns true on success;
     * with needUnZip the edit is left uncommitted for unzip, and in is read to its end but not
     * closed here.
     */
    public boolean putStream(String uuid, String fileName, InputStream in, boolean needUnZip, String md5, CacheWriteCallback callback) {
        FeatureToggle2.logDebug(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: key: " + uuid + " fileName: " + fileName + " in != null? " + (in != null) + " needUnZip: " + needUnZip + " md5: " + md5 + " callback != null? " + (callback != null));
        if (in == null) {
            FeatureToggle2.logDebug(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: in == null");
            return false;
        }
        if (null == diskLruCache) {
            FeatureToggle2.logDebug(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: mDiskLruCache == null");
            return false;
        }
        DiskLruCache.Editor editor = null;
        OutputStream out = null;
        try {
            // Reuses an edit already open for this key, such as one left by an earlier call,
            // before starting a new one through openEditor.
            editor = diskLruCache.getEditor(uuid);
            if (editor == null) {
                editor = openEditor(uuid);
            }
            // openEditor yields null when that entry already has an editor, which is reported as a
            // failure.
            if (editor == null) {
                if (null != callback) {
                    callback.onFailure();
                }
                FeatureToggle2.logDebug(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: editor == null");
                return false;
            }

            String resource = editor.getDirectoryPath(0);
            File outputFile = new File(resource, fileName);
            // The file is created up front so it exists before the editor's stream is opened on
            // it; an existing file is left in place.
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }
            out = editor.newOutputStream(outputFile);
            // write stream to file
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                // write progress
                if (null != callback) {
                    callback.onProgress(len);
                }
                out.write(buf, 0, len);
            }
            out.flush();
            FeatureToggle2.logInfo(TAG, "put: md5 = " + md5);
            // A null or empty md5 skips verification; a mismatch calls onFailure, aborts the edit
            // and returns false.
            if (!TextUtils.isEmpty(md5)) {
                if (verifyFileMd5(outputFile, md5)) {
                    FeatureToggle2.logInfo(TAG, "put: 校验md5成功");
                } else {
                    if (null != callback) {
                        callback.onFailure();
                    }
                    FeatureToggle2.logInfo(TAG, "put: 校验md5失败");
                    abortEditor(editor);
                    return false;
                }
            }
            // The archive case stays uncommitted here; unzip commits after extraction, so a zip
            // that is never unzipped keeps its edit open.
            if (!needUnZip) {
                editor.commit();
            }
            return true;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "fail to put String, String, InputStream, boolean, String, ISSZMediaWriteCallback", e);
            // Without a callback every exception aborts the edit. With one, handleException
            // decides: true leaves the edit open with no failure reported, false aborts it and
            // fires onFailure.
            if (null == callback) {
                abortEditor(editor);
            } else if(!callback.handleException(e)){
                FeatureToggle2.logWarn(TAG, " 下载器没有处理异常 不是由于暂停下载导致 写入失败");
                abortEditor(editor);
                callback.onFailure();
            }
            e.printStackTrace();
            return false;
        } finally {
            // The output stream is closed on every path, including after commit or abort; a close
            // failure is only logged.
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    FeatureToggle2.logInfo(TAG, " 关闭io失败");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * needMD5 chooses whether resourceID is first turned into its toMd5Key form, which has to
     * match how the entry was stored; a missing cache or an IOException gives false.
     */
    public boolean remove(String resourceID, boolean needMD5) {
        try {
            FeatureToggle2.logWarn(TAG, "remove: key: " + resourceID + " needMD5: " + needMD5);
            if (diskLruCache != null) {
                return diskLruCache.remove(needMD5 ? com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.toMd5Key(resourceID) : resourceID);
            }
            FeatureToggle2.logDebug(TAG, "remove: diskLruCache is null");
            return false;
        } catch (IOException e) {
            FeatureToggle2.logError(TAG, "fail to remove", e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Used by every failure path, and it accepts null; an IOException from abort is logged and
     * swallowed so callers can still return their own failure result.
     */
    public final void abortEditor(DiskLruCache.Editor editor) {
        FeatureToggle2.logDebug(TAG, "abort: editor != null? " + (editor != null));
        if (null == editor) {
            return;
        }
        try {
            editor.abort();
        } catch (IOException e1) {
            FeatureToggle2.logError(TAG, "abort: fail to abort", e1);
            e1.printStackTrace();
        }
    }

    /**
     * Opens an edit on the hashed key by working directly on the cache's journalWriter, lruEntries
     * and inner Entry and Editor classes while holding the lock on the cache object. It creates
     * the entry when absent and refuses when the entry already has an editor. Otherwise it writes
     * and flushes a DIRTY journal line and returns the new editor. It throws IllegalStateException
     * when the journal is closed, and passes on whatever validateKey throws for a bad key.
     */
    public final DiskLruCache.Editor openEditor(String uuid) throws IOException {
        FeatureToggle2.logDebug(TAG, "edit: key: " + uuid + " diskLruCache != null? " + (diskLruCache != null));
        String key = com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.toMd5Key(uuid);
        if (diskLruCache != null) {
            DiskLruCache.Editor editor = null;
            synchronized (diskLruCache) {
                FeatureToggle2.logInfo("DiskLruCache", "edit: key: " + key + " expectedSequenceNumber: -1");
                if (diskLruCache.journalWriter == null) {
                    throw new IllegalStateException("cache is closed");
                }
                diskLruCache.validateKey(key);
                DiskLruCache.Entry entry = diskLruCache.lruEntries.get(key);
                if (entry == null) {
                    entry = diskLruCache.new Entry(key);
                    diskLruCache.lruEntries.put(key, entry);
                }
                // an entry that is already being edited yields no editor
                if (entry.currentEditor == null) {
                    editor = diskLruCache.new Editor(entry);
                    entry.currentEditor = editor;
                    // The DIRTY line is flushed at once, so the journal marks the entry as being
                    // edited before any data is written into it.
                    diskLruCache.journalWriter.write("DIRTY " + key + "\n");
                    diskLruCache.journalWriter.flush();
                }
            }
            // Assigned even when editor is null, so a refused request also clears the previously
            // stored editor.
            currentEditor = editor;
        }
        return currentEditor;
    }

    /**
     * Extracts the archive fileName that putStream left in directory 0 of the uuid's entry into
     * that same directory, then deletes the archive and commits the edit; preparation or
     * extraction errors abort the edit and return false.
     */
    public boolean unzip(String uuid, String fileName, CacheWriteCallback callback) {
        FeatureToggle2.logDebug(TAG, "unzip: uuid: " + uuid + " fileName: " + fileName + " callback != null? " + (callback != null));
        if (null == diskLruCache) {
            FeatureToggle2.logDebug(TAG, "unzip: diskLruCache is null");
            return false;
        }
        ZipFile zipFile;
        DiskLruCache.Editor editor = null;
        String parentPath;
        try {
            editor = diskLruCache.getEditor(uuid);
            if (editor == null) {
                editor = openEditor(uuid);
            }
            // The archive location comes from the cache's directory for the key rather than from
            // the editor; an empty path is treated as failure.
            parentPath = diskLruCache.getDirectoryPath(uuid, 0);
            if (TextUtils.isEmpty(parentPath)) {
                FeatureToggle2.logDebug(TAG, "unzip: parentDir is empty");
                if (null != callback) {
                    callback.onFailure();
                }
                return false;
            }
            File zip = new File(parentPath, fileName);
            if (!zip.exists()) {
                FeatureToggle2.logDebug(TAG, "unzip: source file not exist: parentDir: " + parentPath + " fileName: " + fileName);
                if (null != callback) {
                    callback.onFailure();
                }
                return false;
            }
            zipFile = new ZipFile(zip);
        } catch (IOException e) {
            FeatureToggle2.logError(TAG, "unzip: fail to prepare zip file", e);
            if (null != callback) {
                callback.onFailure();
            }
            abortEditor(editor);
            e.printStackTrace();
            return false;
        }

        Enumeration entries = zipFile.entries();

        InputStream fromStream = null;
        OutputStream toStream = null;

        ZipEntry zipEntry;
        String entryName;
        File targetFile;
        while (entries.hasMoreElements()) {
            try {
                zipEntry = ((ZipEntry) entries.nextElement());
                entryName = zipEntry.isDirectory()
                        ? (parentPath + File.separator + zipEntry.getName())
                        : (parentPath + File.separator + zipEntry.getName());
                // Directory names in a zip end with a separator, e.g. "images/" gives parentPath +
                // "/images/", which is trimmed to parentPath + "/images" before the File is built.
                if (zipEntry.isDirectory() && entryName.endsWith(File.separator)) {
                    entryName = entryName.substring(0, entryName.length() - 1);
                }
                if (zipEntry.isDirectory()) {
                    targetFile = new File(entryName);
                    // An entry whose resolved path fails checkZipPathSafe against parentPath is
                    // skipped with a warning instead of aborting the extraction; the finally block
                    // still runs for it.
                    if(!CacheFileUtils.checkZipPathSafe(targetFile, parentPath)){
                        FeatureToggle2.logWarn(TAG, " unZip: wrong parent path drop file = " + targetFile.getAbsolutePath());
                        continue;
                    }
                    // 创建文件夹
                    targetFile.mkdirs();
                } else {
                    // 创建指定文件夹下的文件
                    targetFile = new File(parentPath + File.separator + zipEntry.getName());
                    if(!CacheFileUtils.checkZipPathSafe(targetFile, parentPath)){
                        FeatureToggle2.logWarn(TAG, " unZip: wrong parent path drop file = " + targetFile.getAbsolutePath());
                        continue;
                    }
                    // A file entry can appear without a preceding directory entry, so missing
                    // parent directories are created here.
                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }
                    // 创建文件
                    targetFile.createNewFile();
                    fromStream = zipFile.getInputStream(zipEntry);
                    toStream = new FileOutputStream(targetFile);
                    // Each file entry is copied in 1024-byte chunks, and no progress is reported
                    // during extraction.
                    byte[] cache = new byte[1024];

                    int len;
                    while ((len = fromStream.read(cache)) != -1) {
                        toStream.write(cache, 0, len);
                    }
                }
            } catch (Exception e) {
                FeatureToggle2.logError(TAG, "unzip: fail to unzip file", e);
                try {
                    com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.closeZipFile(zipFile);
                } catch (Exception ignored) {
                }
                if (null != callback) {
                    callback.onFailure();
                }
                abortEditor(editor);
                e.printStackTrace();
                return false;
            } finally {
                // Runs after every entry, including skipped and directory entries, closing the
                // streams of the latest file copy.
                com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.closeQuietly(fromStream, toStream);
            }
        }

        // Once all entries are processed, the archive is closed before it is deleted; a failed
        // delete is only logged and the edit is still committed.
        try {
            com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.closeZipFile(zipFile);
        } catch (Exception ignored) {
        }
        try {
            String entryPath = diskLruCache.getDirectoryPath(uuid, 0) + File.separator + fileName;
            File file = new File(entryPath);
            if (file.delete()) {
                FeatureToggle2.logInfo(TAG, "File delete Success.");
            } else {
                FeatureToggle2.logInfo(TAG, "File delete Failed.");
            }
            editor.commit();
        } catch (IOException e) {
            FeatureToggle2.logError(TAG, "unzip: fail to delete file", e);
            abortEditor(editor);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the absolute path of file 0 of the entry stored under the hashed key, or an empty
     * string when the cache failed to open or no entry exists; the lookup holds the cache's lock
     * because openEditor changes lruEntries under it.
     */
    public String getResourcePath(int index, String key) {
        FeatureToggle2.logDebug(TAG, "use resource: resType: " + index + " uuid: " + key + " diskLruCache != null? " + (diskLruCache != null));
        String shareDir = "";
        if (null != diskLruCache) {
            final String md5Key = com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.toMd5Key(key);
            synchronized (diskLruCache) {
                DiskLruCache.Entry entry = diskLruCache.lruEntries.get(md5Key);
                if (null == entry) {
                    shareDir = "";
                } else {
                    shareDir = entry.getFile(0).getAbsolutePath();
                }
            }
        }
        return shareDir;
    }

    /**
     * 校验文件的MD5是否与传入的md5一致
     */
    public static boolean verifyFileMd5(File file, String md5) {
        boolean isValid = false;
        // A missing file or an empty md5 returns false before any hashing.
        if (!new File(file.getAbsolutePath()).exists()) {
            return false;
        }
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        String fileMd5 = "";
        try {
            File localFile = new File(file.getAbsolutePath());
            if (localFile.exists()) {
                // The file is hashed in 2048-byte chunks so it is never held in memory whole; the
                // stream is closed in finally even if a read throws.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                InputStream is = new FileInputStream(localFile);
                try {
                    byte[] buf = new byte[2048];
                    int read;
                    while ((read =is.read(buf)) != -1) {
                        digest.update(buf, 0, read);
                    }
                } finally {
                    is.close();
                }

                // Each of the 16 digest bytes becomes two lowercase hex characters, high nibble
                // first: the byte 0xA3 is promoted to the int 0xFFFFFFA3, >>> 4 and & 0xf give
                // 0xA, & 0xf alone gives 0x3, producing "a3".
                byte[] data = digest.digest();
                char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                int index = 0;
                char temp[] = new char[32];
                for (int i = 0; i < data.length; i++) {
                    temp[index++] = chars[data[i] >>> 4 & 0xf];
                    temp[index++] = chars[data[i] & 0xf];
                }
                fileMd5 = new String(temp);
            }
        } catch (Exception e) {
            FeatureToggle2.logInfo(TAG, " ");
            e.printStackTrace();
        }
        FeatureToggle2.logInfo(TAG, "isValid: 获取文件md5 = " + fileMd5 + " 传入md5 = " + md5);
        // The comparison ignores case, so an uppercase expected hash such as one ending in "A3"
        // matches the lowercase digest.
        if (md5.equalsIgnoreCase(fileMd5)) {
            isValid = true;
        }
        return isValid;
    }
}
