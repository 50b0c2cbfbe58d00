package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * A track started or stopped playing on one screen (source), so the other music screens can
 * follow; fromTrim tells whether it came from the trim panel, pageName names the screen.
 */
public class MusicPlayChangeEvent {
    public final MusicInfo musicInfo;
    public final String source;
    public final boolean fromTrim;
    public final String pageName;

    public MusicPlayChangeEvent(MusicInfo musicInfo, String source, boolean fromTrim, String pageName) {
        this.musicInfo = musicInfo;
        this.source = source;
        this.fromTrim = fromTrim;
        this.pageName = pageName;
    }
}
