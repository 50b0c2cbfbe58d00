/*
 * Plain mutable description of one media item to export. It holds where the item sits on the
 * output (start/end) and which part of the source is used (clip start/end), both in milliseconds,
 * plus volume, path and layout. MediaExporter.ExportBuilder.build reads mediaType to choose what
 * kind of track the item becomes.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.mediaexport.ExportCoordinate;

import java.util.List;

public class ExportMediaConfig {


    public long startTimeMillis;
    public long endTimeMillis;

    public long clipStartTimeMillis;
    public long clipEndTimeMillis;

    /**
     * Only the mediaType 1 branch of build copies this onto its audio segment.
     */
    public float loudness;
    public int volume;
    public String path;
    public boolean useMultiThread = true;
    public int mediaType;
    public int voiceEffectType;
    /**
     * For mediaType 7, build casts this to an ArrayList of GetParams; other types ignore it.
     */
    public Object extra;
    /**
     * Read only for mediaType 7, where only children of mediaType 6 become stickers.
     */
    public List<ExportMediaConfig> children;
    public ExportCoordinate coordinate = new ExportCoordinate();


    @Override
    public String toString() {
        return "SSZExportMediaConfig{" +
                "startTimeMillis=" + startTimeMillis +
                ", endTimeMillis=" + endTimeMillis +
                ", clipStartTimeMillis=" + clipStartTimeMillis +
                ", clipEndTimeMillis=" + clipEndTimeMillis +
                ", volume=" + volume +
                ", loudness=" + loudness +
                ", path='" + path + '\'' +
                ", useMultiThread=" + useMultiThread +
                ", coordinate=" + coordinate +
                ", extra=" + extra +
                ", mediaType=" + mediaType +
                ", voiceEffectType=" + voiceEffectType +
                '}';
    }
}
