/*
 * Sends one music tool impression to the presenter's tracker using the provider's current
 * selection: whether music is chosen, plus its id, title, path and duration cast to int. It runs
 * on a background thread scheduled by MusicPanelPresenter.onRelease, and the capture type is
 * always derived from "video".
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public final class MusicTrackRunnable implements Runnable {
    public final MusicPanelPresenter panel;
    public final String songId;
    public final String source;
    public final MusicInfoProvider provider;

    public MusicTrackRunnable(MusicPanelPresenter panel, String songId, String source, MusicInfoProvider provider) {
        this.panel = panel;
        this.songId = songId;
        this.source = source;
        this.provider = provider;
    }

    @Override public final void run() {
        TrackEventListener tracker = this.panel.tracker;
        String captureType = TrackUtils.toCaptureTypeAlt("video");
        MusicInfoProviderImpl info = ((MusicInfoProviderImpl) provider);
        tracker.reportMusicToolImpression(songId, source, captureType, info.mSelectedMusicInfo != null,
                info.getMusicId(),
                info.getTitle(), (int) info.getDuration(), info.getMusicPath());
    }
}
