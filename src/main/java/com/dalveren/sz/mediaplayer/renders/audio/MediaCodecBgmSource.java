package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** Decodes the background music with the platform's MediaCodec, looping at the track's end. */
public class MediaCodecBgmSource extends BgmSource {
    public MediaExtractor extractor;
    public MediaCodec decoder;
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public MediaCodecBgmSource(String path, BgmMixable mixable, int repeat, long endTimeUs, long startTimeUs,
                               long delayUs) {
        super(path, mixable, startTimeUs);
    }

    @Override
    public boolean prepare() {
        if (path == null) {
            return false;
        }
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    decoder.start();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        release();
        return false;
    }

    @Override
    public void mixNext() {
        if (decoder == null) {
            return;
        }
        int in = decoder.dequeueInputBuffer(0);
        if (in >= 0) {
            int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
            if (size < 0) {
                // the track ended: play it again from the start
                decoder.queueInputBuffer(in, 0, 0, 0, 0);
                seek();
            } else {
                decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                extractor.advance();
            }
        }
        int out = decoder.dequeueOutputBuffer(info, 0);
        if (out >= 0) {
            ByteBuffer pcm = decoder.getOutputBuffer(out);
            if (pcm != null && info.size > 0) {
                mixable.mixBgm(pcm, info.offset, info.size);
            }
            decoder.releaseOutputBuffer(out, false);
        }
    }

    @Override
    public void seek() {
        if (extractor != null) {
            extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        if (decoder != null) {
            decoder.flush();
        }
    }

    @Override
    public void release() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
