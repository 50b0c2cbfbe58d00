// Stand-in for the native 7z extractor library (not served on Maven Central): extracts a 7z
// archive with commons-compress's 7z reader instead of the native one.
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Z7Extractor {
    private Z7Extractor() {
    }

    /**
     * Extracts the archive at filePath into the folder outPath on the calling thread, telling the
     * callback the number of entries, each file extracted, and then its success or its error.
     */
    public static void extractFile(String filePath, String outPath, IExtractCallback callback) {
        callback.onStart();
        try (SevenZFile archive = SevenZFile.builder().setFile(new File(filePath)).get()) {
            int count = 0;
            for (SevenZArchiveEntry ignored : archive.getEntries()) {
                count++;
            }
            callback.onGetFileNum(count);
            for (SevenZArchiveEntry entry : archive.getEntries()) {
                File out = new File(outPath, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = archive.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
                callback.onProgress(entry.getName(), entry.getSize());
            }
        } catch (IOException e) {
            callback.onError(1, e.getMessage());
            return;
        }
        callback.onSucceed();
    }
}
