package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Sends each encoded track to several channels (file, stream). A track's index is the first
 * channel's; the others keep their own indices, mapped here.
 */
public class MultiTrackCallback implements MuxerChannel {
    public final List<MuxerChannel> channels;
    public final int[][] trackMap = new int[2][];

    public MultiTrackCallback(List<MuxerChannel> channels) {
        this.channels = channels;
    }

    @Override
    public synchronized int addTrack(MediaFormat format, boolean video) {
        int[] tracks = new int[channels.size()];
        for (int i = 0; i < tracks.length; i++) {
            MuxerChannel channel = channels.get(i);
            tracks[i] = channel == null ? -1 : channel.addTrack(format, video);
        }
        int key = video ? 1 : 0;
        trackMap[key] = tracks;
        return key;
    }

    @Override
    public void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        int[] tracks = trackMap[track];
        if (tracks == null) {
            return;
        }
        int position = data.position();
        for (int i = 0; i < tracks.length; i++) {
            MuxerChannel channel = channels.get(i);
            if (channel != null && tracks[i] >= 0) {
                data.position(position);
                channel.writeSample(tracks[i], data, info);
            }
        }
    }

    @Override
    public void start(String path) {
        for (MuxerChannel channel : channels) {
            if (channel != null) {
                channel.start(path);
            }
        }
    }

    @Override
    public void stop() {
        for (MuxerChannel channel : channels) {
            if (channel != null) {
                channel.stop();
            }
        }
    }
}
