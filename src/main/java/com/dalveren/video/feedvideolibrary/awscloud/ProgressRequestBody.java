/*
 * Streams a file as an OkHttp request body and calls a listener after each chunk with the bytes
 * written so far and the file length, which is how both upload tasks report progress.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

    public final File file;
    public final ProgressListener listener;
    public final MediaType mediaType;

    public interface ProgressListener {
        void onProgress(long uploadedByte, long totalByte);
    }

    public ProgressRequestBody(MediaType mediaType, File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    public long contentLength() {
        // Read from disk on each call; java.io.File.length returns 0 for a missing file.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;
            long fileLength = contentLength();

            // Each pass reads at most 2048 bytes into the sink's buffer and flushes it; for
            // example, a 5000-byte file reports 2048, 4096 and 5000 when each read fills its
            // chunk.
            while ((read = source.read(sink.buffer(), 2048)) != -1) {
                total += read;
                sink.flush();
                listener.onProgress(total, fileLength);
            }
        } finally {
            // Runs even when a read or a flush throws.
            Util.closeQuietly(source);
        }
    }
}
