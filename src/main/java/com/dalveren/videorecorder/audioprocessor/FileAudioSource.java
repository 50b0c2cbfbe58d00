package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.videoengine.ProcessListener;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.nio.ByteBuffer;

/**
 * Decodes the audio of one file between startTime and endTime (us; endTime <= 0 means to its
 * end) and hands the PCM to the export's audio encoder.
 */
public class FileAudioSource implements AudioEncodeProcessor {
    private static final long TIMEOUT_US = 10000L;

    public final VideoProcessor videoProcessor;
    public final ProcessListener listener;
    public final String path;
    public final long startTime;
    public final long endTime;
    public MediaExtractor extractor;
    public MediaCodec decoder;

    public FileAudioSource(VideoProcessor videoProcessor, ProcessListener listener, String path, long startTime,
                           long endTime) {
        this.videoProcessor = videoProcessor;
        this.listener = listener;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    decoder.start();
                    return;
                }
            }
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void process() {
        if (decoder == null) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        while (!Thread.currentThread().isInterrupted()) {
            if (!inputDone) {
                int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer input = decoder.getInputBuffer(index);
                    int size = extractor.readSampleData(input, 0);
                    long time = extractor.getSampleTime();
                    if (size < 0 || (endTime > 0 && time > endTime)) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(index, 0, size, time, 0);
                        extractor.advance();
                    }
                }
            }
            int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out >= 0) {
                ByteBuffer output = decoder.getOutputBuffer(out);
                if (info.size > 0 && output != null && info.presentationTimeUs >= startTime) {
                    output.position(info.offset);
                    videoProcessor.writeAudio(output, info.size);
                }
                decoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    @Override
    public void release() {
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (Exception ignored) {
            }
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (videoProcessor != null) {
            videoProcessor.endAudio();
        }
    }
}
