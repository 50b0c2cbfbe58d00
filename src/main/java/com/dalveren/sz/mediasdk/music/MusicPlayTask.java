/*
 * Runnable, queued by MusicPlayClickListener, that reports a play event through the adapter's
 * trackRecorder.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class MusicPlayTask implements Runnable {

    public final MusicListAdapter presenter;
    /**
     * Playing flag captured at the click, before the listener changed anything; true means the
     * click stops playback.
     */
    public final boolean playing;
    public final MusicInfo music;
    public final int position;

    public MusicPlayTask(
            MusicListAdapter presenter,
            boolean playing,
            MusicInfo music,
            int position
    ) {
        this.presenter = presenter;
        this.playing = playing;
        this.music = music;
        this.position = position;
    }

    @Override
    public final void run() {
        // Only a click that starts playback is reported. Local items send id, title, duration,
        // position and the file path derived from musicPath. Remote items send id, whether
        // bgmManager holds a download, and position. Both also send the adapter's job id and page
        // type.
        if (!playing) {
            if (music.isLocalMusic) {
                presenter.trackRecorder.playLocalMusic(
                        presenter.jobId,
                        music.musicId,
                        music.title,
                        music.duration,
                        position,
                        FeatureToggle2.getFilePath(music.musicPath),
                        presenter.pageType
                );
            } else {
                presenter.trackRecorder.playRemoteMusic(
                        presenter.jobId,
                        music.musicId,
                        presenter.bgmManager.isDownloaded(music),
                        position,
                        presenter.pageType
                );
            }
        }
    }
}
