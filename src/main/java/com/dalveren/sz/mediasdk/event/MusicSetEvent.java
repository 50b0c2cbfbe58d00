/*
 * Carries one music info, with the same shape as MusicSelectEvent but a distinct type.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicSetEvent {
    public MusicInfo musicInfo;

    public MusicSetEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
