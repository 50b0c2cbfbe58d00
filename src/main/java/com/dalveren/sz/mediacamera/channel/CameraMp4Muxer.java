package com.dalveren.sz.mediacamera.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.nio.ByteBuffer;

/**
 * Writes the encoded tracks to one MP4 file. The muxer starts once every expected track has been
 * added. While paused, samples are dropped; on resume the paused span is taken off later time
 * stamps so the file has no gap.
 */
public class CameraMp4Muxer {
    public static final String TAG = "SSZCameraMp4Muxer";
    public final String path;
    public final int expectedTracks;
    public MediaMuxer muxer;
    public int trackCount;
    public boolean started;
    public volatile boolean isPaused;
    public volatile boolean needResume;
    public long pausedAtUs = -1;
    public long pausedTotalUs;
    public long lastPtsUs;

    public CameraMp4Muxer(String path, int expectedTracks) throws java.io.IOException {
        this.path = path;
        this.expectedTracks = expectedTracks;
        this.muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public synchronized int addTrack(MediaFormat format) {
        if (started || muxer == null) {
            return -1;
        }
        int track = muxer.addTrack(format);
        trackCount++;
        if (trackCount >= expectedTracks) {
            muxer.start();
            started = true;
        }
        return track;
    }

    public synchronized void pause() {
        isPaused = true;
        pausedAtUs = lastPtsUs;
    }

    public synchronized void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!started || muxer == null) {
            return;
        }
        if (isPaused) {
            if (!needResume) {
                return;
            }
            isPaused = false;
            needResume = false;
            if (pausedAtUs >= 0) {
                pausedTotalUs += Math.max(0, info.presentationTimeUs - pausedAtUs);
            }
        }
        long pts = Math.max(info.presentationTimeUs - pausedTotalUs, 0);
        MediaCodec.BufferInfo shifted = new MediaCodec.BufferInfo();
        shifted.set(info.offset, info.size, pts, info.flags);
        lastPtsUs = info.presentationTimeUs;
        muxer.writeSampleData(track, data, shifted);
    }

    public synchronized void stop() {
        if (muxer == null) {
            return;
        }
        try {
            if (started) {
                muxer.stop();
            }
        } catch (IllegalStateException e) {
            FeatureToggle2.logError(TAG, "stop muxer failed", e);
        }
        muxer.release();
        muxer = null;
        started = false;
    }
}
