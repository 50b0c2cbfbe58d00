/*
 * Finishes a pick from the local music fragment once music analysis completes, marking the
 * MusicInfo with state 6. For local picks it then closes the loading dialog, broadcasts the chosen
 * path on the EventBus and reports the use; other picks only post a selection event. Per-track
 * success and failure are forwarded to MusicAnalysisNotifier together with this listener.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicPathSetEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectEvent;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisListener;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisNotifier;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class LocalMusicSelectionCallback implements MusicAnalysisListener {
    public final SSZLocalMusicFragment fragment;
    public final MusicInfo musicInfo;
    public final boolean isLocal;

    public LocalMusicSelectionCallback(SSZLocalMusicFragment fragment, MusicInfo musicInfo, boolean isLocal) {
        this.fragment = fragment;
        this.musicInfo = musicInfo;
        this.isLocal = isLocal;
    }

    @Override
    public void onComplete() {
        // The state is set before any event is posted, so subscribers see the updated value.
        musicInfo.state = 6;
        if (isLocal) {
            fragment.loadingDialog.dismiss();
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new MusicPathSetEvent(musicInfo, SSZMusicChooseActivity.class.getSimpleName()));
            // Reports the pick from the music library page with source "local". The rank is the
            // row position that MusicListAdapter stored when the row was bound.
            MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicUse(
                    fragment.globalConfig.getGeneralConfig().getBusinessId(),
                    "music_library_page",
                    TrackUtils.getPrePageTagWithPreActivity(fragment.globalConfig.getJobId(), fragment.preSubPageName),
                    fragment.globalConfig.getJobId(),
                    "",
                    musicInfo.musicId,
                    musicInfo.title,
                    TrackUtils.getMusicAuthorId(musicInfo),
                    String.valueOf(musicInfo.rank),
                    "local");
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MusicSelectEvent(musicInfo));
        }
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
