/*
 * Carries a music info, a start position, a mode and an enabled flag.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicPlayEvent {
    public int startPosition;
    public int mode;
    public MusicInfo musicInfo;
    public boolean enabled;

    /**
     * Both constructors set enabled to true. This one defaults mode to 1, while the other takes
     * mode as given.
     */
    public MusicPlayEvent(MusicInfo musicInfo, int startPosition) {
        enabled = true;
        this.musicInfo = musicInfo;
        this.startPosition = startPosition;
        this.mode = 1;
    }

    public MusicPlayEvent(MusicInfo musicInfo, int startPosition, int mode) {
        enabled = true;
        this.musicInfo = musicInfo;
        this.startPosition = startPosition;
        this.mode = mode;
    }
}
