package com.dalveren.sz.mediacamera.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;

import java.nio.ByteBuffer;

/** Writes encoded AAC frames to the take's file as an ADTS stream (.aac). */
public class EncodedDataWriter implements MuxerChannel {
    static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    public final EncodedFileWriter fileWriter;
    public int sampleRateIndex = 4;
    public int channelCount = 2;

    public EncodedDataWriter(EncodedFileWriter fileWriter) {
        this.fileWriter = fileWriter;
    }

    @Override
    public int addTrack(MediaFormat format, boolean video) {
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == rate) {
                sampleRateIndex = i;
            }
        }
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        return 0;
    }

    @Override
    public void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (fileWriter == null) {
            return;
        }
        int length = info.size + 7;
        ByteBuffer frame = ByteBuffer.allocate(length);
        // ADTS header: MPEG-4, AAC LC, no CRC
        frame.put((byte) 0xFF);
        frame.put((byte) 0xF1);
        frame.put((byte) (((2 - 1) << 6) + (sampleRateIndex << 2) + (channelCount >> 2)));
        frame.put((byte) (((channelCount & 3) << 6) + (length >> 11)));
        frame.put((byte) ((length & 0x7FF) >> 3));
        frame.put((byte) (((length & 7) << 5) + 0x1F));
        frame.put((byte) 0xFC);
        frame.put(data);
        frame.flip();
        fileWriter.write(frame);
    }

    @Override
    public void start(String path) {
        // the caller opens the take's file on the file writer
    }

    @Override
    public void stop() {
        fileWriter.close();
    }
}
