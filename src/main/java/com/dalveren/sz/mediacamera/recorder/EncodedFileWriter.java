package com.dalveren.sz.mediacamera.recorder;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * The file a voice-over take is written to, with the thread that writes it. Each take opens a new
 * stream and channel; the thread is kept.
 */
public class EncodedFileWriter {
    public String path;
    public File file;
    public FileOutputStream outputStream;
    public FileChannel channel;
    public HandlerThread writeThread;
    public Handler writeHandler;

    /** Writes a copy of the bytes on the write thread. */
    public void write(ByteBuffer data) {
        final ByteBuffer copy = ByteBuffer.allocate(data.remaining());
        copy.put(data);
        copy.flip();
        Handler handler = writeHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            FileChannel current = channel;
            if (current == null) {
                return;
            }
            try {
                while (copy.hasRemaining()) {
                    current.write(copy);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** Closes the take's file once everything queued is written. */
    public void close() {
        Handler handler = writeHandler;
        Runnable close = () -> {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
            channel = null;
        };
        if (handler != null) {
            handler.post(close);
        } else {
            close.run();
        }
    }

    public void release() {
        close();
        if (writeThread != null) {
            writeThread.quitSafely();
            writeThread = null;
            writeHandler = null;
        }
    }
}
