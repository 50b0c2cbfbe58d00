package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes the encoded video and audio samples into one MP4 file on its own thread. The file
 * starts once every expected track has its format; samples that come earlier wait in order.
 */
public class Mp4Muxer {
    public final AtomicBoolean running = new AtomicBoolean();
    /** Samples are being taken (cleared by the director when it stops the run). */
    public volatile boolean started;
    /** The MediaMuxer has started writing the file. */
    public volatile boolean muxerStarted;
    public volatile boolean stopRequested;
    public volatile boolean videoReady;
    public volatile boolean audioReady;
    public Thread writerThread;
    /** Title for the file; MediaMuxer writes no title box, so it is kept for the caller only. */
    public String metadata;
    public final String outputPath;
    public final boolean expectVideo;
    public final boolean expectAudio;
    public MediaMuxer mediaMuxer;
    public int videoTrack = -1;
    public int audioTrack = -1;
    public final LinkedBlockingQueue<WriterMessage> queue = new LinkedBlockingQueue<>();
    public final List<WriterMessage> pending = new ArrayList<>();

    public Mp4Muxer(String outputPath, boolean expectVideo, boolean expectAudio) {
        this.outputPath = outputPath;
        this.expectVideo = expectVideo;
        this.expectAudio = expectAudio;
    }

    /** Opens the file and starts the writer thread. */
    public void open() throws IOException {
        mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        running.set(true);
        stopRequested = false;
        writerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeLoop();
            }
        }, "SSZMediaSdkMp4Writer");
        writerThread.start();
    }

    /** Adds a track once its encoder knows its format; the file starts when all are in. */
    public synchronized void addTrack(boolean video, MediaFormat format) {
        if (mediaMuxer == null || muxerStarted) {
            return;
        }
        if (video) {
            videoTrack = mediaMuxer.addTrack(format);
            videoReady = true;
        } else {
            audioTrack = mediaMuxer.addTrack(format);
            audioReady = true;
        }
        if ((!expectVideo || videoReady) && (!expectAudio || audioReady)) {
            mediaMuxer.start();
            muxerStarted = true;
            started = true;
        }
    }

    /** Queues a copy of an encoded sample for the writer thread. */
    public void writeSample(boolean video, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!running.get()) {
            return;
        }
        WriterMessage message = new WriterMessage();
        message.code = WriterMessage.CODE_SAMPLE;
        message.video = video;
        ByteBuffer copy = ByteBuffer.allocateDirect(info.size);
        ByteBuffer source = data.duplicate();
        source.position(info.offset);
        source.limit(info.offset + info.size);
        copy.put(source);
        copy.flip();
        message.data = copy;
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
        message.info = copyInfo;
        post(message);
    }

    public void post(WriterMessage message) {
        queue.offer(message);
    }

    private void writeLoop() {
        while (true) {
            WriterMessage message;
            try {
                message = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (message.code != WriterMessage.CODE_SAMPLE) {
                if (message.code == WriterMessage.CODE_END) {
                    flushPending();
                }
                return;
            }
            if (!muxerStarted) {
                pending.add(message);
                continue;
            }
            flushPending();
            write(message);
        }
    }

    private void flushPending() {
        if (!muxerStarted) {
            return;
        }
        for (WriterMessage message : pending) {
            write(message);
        }
        pending.clear();
    }

    private synchronized void write(WriterMessage message) {
        int track = message.video ? videoTrack : audioTrack;
        if (track < 0 || mediaMuxer == null) {
            return;
        }
        mediaMuxer.writeSampleData(track, message.data, message.info);
    }

    /** Stops and closes the file; true when it was written through. */
    public synchronized boolean closeMuxer() {
        if (mediaMuxer == null) {
            return false;
        }
        boolean closed = false;
        try {
            if (muxerStarted) {
                mediaMuxer.stop();
                closed = true;
            }
        } catch (Exception e) {
            closed = false;
        }
        try {
            mediaMuxer.release();
        } catch (Exception ignored) {
        }
        mediaMuxer = null;
        muxerStarted = false;
        started = false;
        return closed;
    }

    /** Ends the file; an aborted file is deleted. */
    public void finish(boolean aborted) {
        closeMuxer();
        if (aborted) {
            new File(outputPath).delete();
        }
    }

    /** Drops the samples not yet written. */
    public void cleanup() {
        queue.clear();
        pending.clear();
    }
}
