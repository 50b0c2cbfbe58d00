/*
 * Carries one music info, set by the constructor and still changeable afterwards.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicChangeEvent {
    public MusicInfo musicInfo;

    public MusicChangeEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
