/*
 * Runnable that sets one item of SSZRemoteMusicFragment to state 5, then passes that item and its
 * position to the fragment's itemStateListener.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class RemoteMusicStateTask implements Runnable {

    public final SSZRemoteMusicFragment fragment;
    public final MusicInfo music;
    public final int position;

    public RemoteMusicStateTask(
            SSZRemoteMusicFragment fragment,
            MusicInfo music,
            int position
    ) {
        this.fragment = fragment;
        this.music = music;
        this.position = position;
    }

    @Override
    public final void run() {
        // Writing the state first means the listener reads the updated value.
        music.state = 5;
        fragment.itemStateListener.onItemStateChanged(music, position);
    }
}
