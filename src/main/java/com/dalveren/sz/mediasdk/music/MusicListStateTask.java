/*
 * Runnable that moves one item of SSZMusicListFragment to state 5, then passes that item and its
 * position to the fragment's itemStateListener.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicListStateTask implements Runnable {

    public final SSZMusicListFragment fragment;
    public final MusicInfo music;
    public final int position;

    public MusicListStateTask(
            SSZMusicListFragment fragment,
            MusicInfo music,
            int position
    ) {
        this.fragment = fragment;
        this.music = music;
        this.position = position;
    }

    @Override
    public final void run() {
        // The state is written before the call, so the listener already sees the new value.
        music.state = 5;
        fragment.itemStateListener.onItemStateChanged(music, position);
    }
}
