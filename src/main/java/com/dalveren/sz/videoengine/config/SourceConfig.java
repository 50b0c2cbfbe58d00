package com.dalveren.sz.videoengine.config;

import com.dalveren.sz.videoengine.decode.texture.TextureMarker;

/**
 * One media source of an edit: the file, the window of it to decode (startTime..endTime, µs;
 * Long.MAX_VALUE leaves the end open) and how it is decoded. The behaviours rewrite the layer
 * window and source start as the timeline changes.
 */
public class SourceConfig {
    public final String path;
    public long startTime;
    public long endTime;
    /** Where the source sits on the output timeline (µs). */
    public long layerStartUs;
    public long layerEndUs;
    /** Source position that layerStartUs shows (µs), and the trim mode it came from. */
    public long sourceStartUs;
    public int sourceMode;
    /** The source's track to decode; -1 for its first video track. */
    public int trackIndex = -1;
    public final boolean useSoftDecode;
    public final boolean asyncDecode;
    public final boolean useFfmpegExtractor;
    /** Caller's marker for the source (such as a human mask processor), or null. */
    public final TextureMarker marker;
    public final boolean useMultiThread;

    public SourceConfig(String path, long startTime, long endTime, long layerStartUs, long layerEndUs,
                        boolean useSoftDecode, boolean asyncDecode, boolean useFfmpegExtractor,
                        TextureMarker marker, boolean useMultiThread) {
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.layerStartUs = layerStartUs;
        this.layerEndUs = layerEndUs;
        this.useSoftDecode = useSoftDecode;
        this.asyncDecode = asyncDecode;
        this.useFfmpegExtractor = useFfmpegExtractor;
        this.marker = marker;
        this.useMultiThread = useMultiThread;
    }

    /** The whole file, decoded by the platform codec on the decode thread. */
    public SourceConfig(String path, long startTime) {
        this(path, startTime, Long.MAX_VALUE, 0L, 0L, false, true, false, null, true);
    }

    @Override
    public String toString() {
        return "SourceConfig{path=" + path + ", " + startTime + ".." + endTime + ", layer " + layerStartUs
                + ".." + layerEndUs + ", marker=" + marker + '}';
    }
}
