package com.dalveren.sz.mediasdk.music;

/**
 * Overscroll updates are ignored, and the fragment argument is not kept.
 */
public class LocalMusicOverScrollListener implements me.everything.android.ui.overscroll.c {
    public LocalMusicOverScrollListener(SSZLocalMusicFragment fragment) {

    }

    @Override
    public void a(me.everything.android.ui.overscroll.b decor, int state, int offset) {

    }
}
