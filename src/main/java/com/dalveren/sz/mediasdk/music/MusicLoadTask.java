/*
 * Runnable, queued by MusicItemClickListener, that reports the loading of one list item through
 * the adapter's trackRecorder, together with the adapter's job id and page type.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class MusicLoadTask implements Runnable {

    public final MusicListAdapter presenter;
    public final MusicInfo music;
    public final int position;

    public MusicLoadTask(
            MusicListAdapter presenter,
            MusicInfo music,
            int position
    ) {
        this.presenter = presenter;
        this.music = music;
        this.position = position;
    }

    @Override
    public final void run() {
        // Local items report their id, title, duration, position and the file path derived from
        // musicPath. Remote items report their id, whether bgmManager already has the track
        // downloaded, and the position.
        if (music.isLocalMusic) {
            presenter.trackRecorder.loadLocalMusic(
                    presenter.jobId,
                    music.musicId,
                    music.title,
                    music.duration,
                    position,
                    FeatureToggle2.getFilePath(music.musicPath),
                    presenter.pageType
            );
        } else {
            presenter.trackRecorder.loadRemoteMusic(
                    presenter.jobId,
                    music.musicId,
                    presenter.bgmManager.isDownloaded(music),
                    position,
                    presenter.pageType
            );
        }
    }
}
