/*
 * Analysis listener for the choose activity. When analysis completes, it sets the track's state to
 * 6 and posts a MusicSelectEvent for it on the default EventBus. Each per-track success or failure
 * is forwarded to MusicAnalysisNotifier.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicSelectEvent;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisListener;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisNotifier;

public class MusicChooseAnalysisCallback implements MusicAnalysisListener {
    public final MusicInfo info;

    public MusicChooseAnalysisCallback(SSZMusicChooseActivity activity, MusicInfo info) {
        this.info = info;
    }

    @Override
    public void onComplete() {
        // The state changes before the post, so subscribers read the new value.
        info.state = 6;
        org.greenrobot.eventbus.EventBus.getDefault().post(new MusicSelectEvent(info));
    }

    @Override
    public void onFailure(MusicInfo info) {
        MusicAnalysisNotifier.notifyFailure(this, info);
    }

    @Override
    public void onSuccess(MusicInfo info) {
        MusicAnalysisNotifier.notifySuccess(this, info);
    }
}
