/*
 * Over-scroll listener for SSZMusicListFragment that ignores its fragment and every update it
 * receives.
 */
package com.dalveren.sz.mediasdk.music;

public class MusicListOverScrollListener implements me.everything.android.ui.overscroll.IOverScrollUpdateListener {
    public MusicListOverScrollListener(SSZMusicListFragment fragment) {

    }

    @Override
    public void onOverScrollUpdate(me.everything.android.ui.overscroll.IOverScrollDecor decor, int state, float offset) {

    }
}
