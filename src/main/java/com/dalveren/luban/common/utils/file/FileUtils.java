/*
 * Static helpers that delete files or directory trees, turn a path string into a File, and copy a
 * stream into a file. Each one reports its outcome as a boolean or a null instead of throwing.
 */
package com.dalveren.luban.common.utils.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public final class FileUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final Random RAND = new Random();

    /**
     * Returns true when the target does not exist. An existing plain file passed in directly is
     * left in place and yields false, so this only removes directories. The walk stops at the
     * first child that fails to delete, which can leave the tree partly removed.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }
        // listFiles returns null on an I/O error. In that case the loop is skipped and only the
        // final delete is tried.
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length != 0) {
            for (File child : listFiles) {
                // Entries that are neither a regular file nor a directory are skipped here. If one
                // remains, the final delete of the parent fails.
                if (child.isFile()) {
                    if (!child.delete()) {
                        return false;
                    }
                } else if (child.isDirectory() && !deleteRecursively(child)) {
                    return false;
                }
            }
        }
        // The directory is deleted last because a directory that still has children cannot be
        // deleted.
        return file.delete();
    }

    /**
     * A null argument gives false and a missing file gives true. An existing directory gives false
     * and is not touched.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        return file.isFile() && file.delete();
    }

    // Returns null for null or blank paths.
    public static File toFileOrNull(String str) {
        if (str != null) {
            int length = str.length();
            // The scan stops at the first non-whitespace character, and the original string is
            // used untrimmed. For example, "  a" becomes File("  a").
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return new File(str);
                }
            }
        }
        return null;
    }

    /**
     * Takes ownership of inputStream and closes it on every path. The target file is created or
     * truncated first, then filled in 8192-byte chunks. Any IOException is printed and turned into
     * false.
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        OutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
            // Flushing inside the try means a failed write of the buffered bytes returns false. A
            // failure during the later close would only be printed.
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This is still null when the FileOutputStream constructor threw, for example because
            // the parent directory is missing.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
