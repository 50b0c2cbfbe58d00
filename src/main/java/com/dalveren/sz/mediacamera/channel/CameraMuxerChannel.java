package com.dalveren.sz.mediacamera.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.nio.ByteBuffer;

/** The file channel: each recording goes to a new {@link CameraMp4Muxer} at the given path. */
public class CameraMuxerChannel implements MuxerChannel {
    public CameraMp4Muxer muxer;
    public boolean withAudio;

    public CameraMuxerChannel(boolean withAudio) {
        this.withAudio = withAudio;
    }

    @Override
    public synchronized void start(String path) {
        if (muxer != null && muxer.isPaused) {
            // a paused muxer carries on in the same file
            return;
        }
        try {
            muxer = new CameraMp4Muxer(path, withAudio ? 2 : 1);
        } catch (java.io.IOException e) {
            FeatureToggle2.logError(CameraMp4Muxer.TAG, "create muxer failed: " + path, e);
            muxer = null;
        }
    }

    @Override
    public synchronized int addTrack(MediaFormat format, boolean video) {
        if (!video && !withAudio) {
            return -1;
        }
        return muxer == null ? -1 : muxer.addTrack(format);
    }

    @Override
    public void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        CameraMp4Muxer current = muxer;
        if (current != null) {
            current.writeSample(track, data, info);
        }
    }

    @Override
    public synchronized void stop() {
        if (muxer != null) {
            muxer.stop();
            muxer = null;
        }
    }
}
