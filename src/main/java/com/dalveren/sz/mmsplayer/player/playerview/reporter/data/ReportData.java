package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

/** What a player knows of the stream it plays, for the play reports. */
public class ReportData {
    public int width;
    public int height;
    public int fps;
    public int videoBitrate;
    public int audioBitrate;
    public String codec;
    public String definition;
    public int playbackElapsedTime;
}
