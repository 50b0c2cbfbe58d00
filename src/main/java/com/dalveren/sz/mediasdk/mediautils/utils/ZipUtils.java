package com.dalveren.sz.mediasdk.mediautils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a zip file into a folder. */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** True when every entry was written; entries that would leave the folder are refused. */
    public static boolean unzip(String zipFile, String targetDir) {
        File root = new File(targetDir);
        root.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            String rootPath = root.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
