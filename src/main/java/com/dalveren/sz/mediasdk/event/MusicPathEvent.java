/*
 * Pairs a music info with a path string; both are set by the constructor and can change
 * afterwards.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicPathEvent {
    public MusicInfo musicInfo;
    public String path;

    public MusicPathEvent(MusicInfo musicInfo, String path){
        this.musicInfo = musicInfo;
        this.path = path;
    }
}
