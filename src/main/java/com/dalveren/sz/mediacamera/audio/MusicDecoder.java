package com.dalveren.sz.mediacamera.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.nio.ByteBuffer;

/**
 * Decodes a music file's audio track between startMs and endMs into 16-bit PCM, looping back to
 * startMs at the end. Subclasses choose the codec.
 */
public abstract class MusicDecoder {
    public static final String TAG = "SSZMusicDecoder";
    public final EncoderConfig config;
    public final String path;
    public final long startMs;
    public final long endMs;
    public MediaExtractor extractor;
    public MediaCodec codec;
    public ByteBuffer outputBuffer;
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    public int segmentCount;

    public MusicDecoder(EncoderConfig config, String path, long startMs, long endMs) {
        this.config = config;
        this.path = path;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /** The codec for the track's format. */
    public abstract MediaCodec createCodec(MediaFormat format) throws Exception;

    /** Opens the file and its codec; false if either fails. */
    public boolean prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    codec = createCodec(format);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    return true;
                }
            }
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "prepare music decoder failed: " + path, e);
        }
        release();
        return false;
    }

    public void setOutputBuffer(ByteBuffer buffer) {
        outputBuffer = buffer;
    }

    /** Moves the music to positionMs after startMs (the length already recorded). */
    public void updatePosition(long positionMs, int segmentCount) {
        this.segmentCount = segmentCount;
        if (extractor != null) {
            long span = endMs > startMs ? endMs - startMs : Long.MAX_VALUE;
            extractor.seekTo((startMs + positionMs % span) * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            if (codec != null) {
                codec.flush();
            }
        }
    }

    /** Decodes the next chunk into the output buffer; returns the byte count, 0 when none is ready. */
    public int decode() {
        if (codec == null || outputBuffer == null) {
            return 0;
        }
        int inIndex = codec.dequeueInputBuffer(10000);
        if (inIndex >= 0) {
            ByteBuffer in = codec.getInputBuffer(inIndex);
            int sampleSize = extractor.readSampleData(in, 0);
            long timeUs = extractor.getSampleTime();
            if (sampleSize < 0 || (endMs > startMs && timeUs > endMs * 1000)) {
                // loop back to the start of the music range
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                codec.queueInputBuffer(inIndex, 0, 0, 0, 0);
            } else {
                codec.queueInputBuffer(inIndex, 0, sampleSize, timeUs, 0);
                extractor.advance();
            }
        }
        int outIndex = codec.dequeueOutputBuffer(info, 10000);
        if (outIndex < 0) {
            return 0;
        }
        ByteBuffer out = codec.getOutputBuffer(outIndex);
        int count = Math.min(info.size, outputBuffer.capacity());
        outputBuffer.clear();
        if (out != null && count > 0) {
            out.position(info.offset);
            out.limit(info.offset + count);
            outputBuffer.put(out);
        }
        outputBuffer.flip();
        codec.releaseOutputBuffer(outIndex, false);
        return count;
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
                // a codec that never started
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
