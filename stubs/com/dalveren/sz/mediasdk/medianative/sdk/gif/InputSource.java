package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stands for the GIF input sources of the media SDK's native GIF library: the bytes a GIF is read
 * from.
 */
public abstract class InputSource {

    abstract byte[] read() throws IOException;

    /** A GIF file on disk. */
    public static class FileSource extends InputSource {
        private final String path;

        public FileSource(String path) {
            this.path = path;
        }

        @Override
        byte[] read() throws IOException {
            return Files.readAllBytes(new File(path).toPath());
        }
    }
}
