/*
 * Carries one music info, set by the constructor and still changeable afterwards.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicSelectEvent {
    public MusicInfo musicInfo;

    public MusicSelectEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
