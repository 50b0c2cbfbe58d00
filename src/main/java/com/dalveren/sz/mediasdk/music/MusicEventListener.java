/*
 * Background music player listener in which only a pause acts: it posts a TextEvent carrying the
 * simple name of SSZMusicListActivity on the default EventBus.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.bgm.BgmAudioPlayer;
import com.dalveren.sz.mediasdk.event.TextEvent;

public class MusicEventListener implements BgmAudioPlayer.BgmPlayerListener {
    public MusicEventListener(SSZMusicListActivity activity) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPaused() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TextEvent(SSZMusicListActivity.class.getSimpleName()));
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onStopped() {

    }
}
