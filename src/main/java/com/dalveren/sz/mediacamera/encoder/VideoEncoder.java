package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;

/**
 * Encodes camera frames to H.264 (or the configured mime type). Frames come as NV21 and go in as
 * NV12 (semi-planar, U before V).
 */
public class VideoEncoder extends BaseEncoder {
    public CaptureConfig config;
    public byte[] nv12 = new byte[0];

    public VideoEncoder(CaptureConfig config, MuxerChannel channel, EncoderEventDispatcher dispatcher) {
        super(channel, dispatcher);
        this.config = config;
    }

    @Override
    public String tag() {
        return "SSZVideoEncoder";
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public MediaFormat createFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(config.mime, config.width, config.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Math.max(1, config.keyFrameIntervalSec));
        return format;
    }

    public void encodeFrame(byte[] nv21, int width, int height, long ptsUs) {
        int length = width * height * 3 / 2;
        if (nv12.length < length) {
            nv12 = new byte[length];
        }
        int ySize = width * height;
        System.arraycopy(nv21, 0, nv12, 0, ySize);
        for (int i = ySize; i + 1 < length; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        encode(nv12, length, ptsUs);
    }
}
