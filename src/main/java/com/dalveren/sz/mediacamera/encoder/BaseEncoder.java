package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.nio.ByteBuffer;

/**
 * A MediaCodec encoder fed with raw buffers: each input is queued with its time stamp and every
 * encoded buffer is written to the channel under the track the output format added.
 */
public abstract class BaseEncoder {
    public final MuxerChannel channel;
    public final EncoderEventDispatcher dispatcher;
    public MediaCodec codec;
    public int track = -1;
    public long firstPtsUs = -1;
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    protected BaseEncoder(MuxerChannel channel, EncoderEventDispatcher dispatcher) {
        this.channel = channel;
        this.dispatcher = dispatcher;
    }

    public abstract String tag();

    public abstract boolean isVideo();

    public abstract MediaFormat createFormat();

    public synchronized boolean start() {
        if (codec != null) {
            return true;
        }
        try {
            MediaFormat format = createFormat();
            codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            track = -1;
            firstPtsUs = -1;
            return true;
        } catch (Exception e) {
            FeatureToggle2.logError(tag(), "start encoder failed", e);
            codec = null;
            if (dispatcher != null) {
                dispatcher.dispatchError(EncoderEventDispatcher.EVENT_ENCODER_ERROR, String.valueOf(e.getMessage()));
            }
            return false;
        }
    }

    /** Queues one raw buffer and writes what the codec has encoded so far. */
    public synchronized void encode(byte[] data, int length, long ptsUs) {
        if (codec == null) {
            return;
        }
        if (firstPtsUs < 0) {
            firstPtsUs = ptsUs;
        }
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0) {
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            int count = Math.min(length, input.remaining());
            input.put(data, 0, count);
            codec.queueInputBuffer(index, 0, count, ptsUs - firstPtsUs, 0);
        }
        drain(false);
    }

    void drain(boolean endOfStream) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                break;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = channel.addTrack(codec.getOutputFormat(), isVideo());
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (output != null && info.size > 0 && !config && track >= 0) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    channel.writeSample(track, output, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    public synchronized void stop() {
        if (codec == null) {
            return;
        }
        try {
            int index = codec.dequeueInputBuffer(10000);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain(true);
            }
            codec.stop();
        } catch (Exception e) {
            FeatureToggle2.logError(tag(), "stop encoder failed", e);
        }
        codec.release();
        codec = null;
    }

}
