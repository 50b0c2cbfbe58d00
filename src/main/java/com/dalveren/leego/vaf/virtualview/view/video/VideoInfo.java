/*
 * Immutable snapshot of one video's playback state, handed to StatusListener callbacks; every
 * field is public and final.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

public class VideoInfo {

    public final String url;
    public final boolean mute;
    public final boolean loop;
    public final String operation;
    /**
     * position and duration are stored as given; no unit or range is checked here.
     */
    public final long position;
    public final long duration;

    public VideoInfo(String url, boolean mute, boolean loop, String operation, long position, long duration) {
        this.url = url;
        this.mute = mute;
        this.loop = loop;
        this.operation = operation;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
            "url='" + url + '\'' +
            ", mute=" + mute +
            ", loop=" + loop +
            ", operation='" + operation + '\'' +
            ", position=" + position +
            ", duration=" + duration +
            '}';
    }
}
