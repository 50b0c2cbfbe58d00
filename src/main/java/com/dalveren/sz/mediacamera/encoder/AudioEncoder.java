package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;

/** Encodes 16-bit PCM to AAC (or the configured audio mime type). */
public class AudioEncoder extends BaseEncoder {
    public EncoderConfig config;

    public AudioEncoder(EncoderConfig config, MuxerChannel channel, EncoderEventDispatcher dispatcher) {
        super(channel, dispatcher);
        this.config = config;
    }

    @Override
    public String tag() {
        return "SSZAudioEncoder";
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public MediaFormat createFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(config.mime, config.sampleRate, config.channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, Math.max(config.bytesPerMs() * 100, 16384));
        return format;
    }
}
