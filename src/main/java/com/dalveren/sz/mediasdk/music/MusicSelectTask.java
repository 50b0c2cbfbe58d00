/*
 * Runnable that reports the selection of one item through the trackRecorder of the adapter held by
 * a MusicItemClickListener2, with that adapter's job id and page type.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class MusicSelectTask implements Runnable {

    public final MusicItemClickListener2 owner;
    public final MusicInfo music;
    public final int position;

    public MusicSelectTask(
            MusicItemClickListener2 owner,
            MusicInfo music,
            int position
    ) {
        this.owner = owner;
        this.music = music;
        this.position = position;
    }

    @Override
    public final void run() {
        // The adapter is read from the owner when the task runs, not when it is built. Local items
        // report id, title, duration, position and the file path from musicPath; remote items
        // report id, the bgmManager download check and position.
        if (music.isLocalMusic) {
            MusicListAdapter adapter = owner.adapter;
            adapter.trackRecorder.selectLocalMusic(
                    adapter.jobId,
                    music.musicId,
                    music.title,
                    music.duration,
                    position,
                    FeatureToggle2.getFilePath(music.musicPath),
                    owner.adapter.pageType
            );
        } else {
            MusicListAdapter adapter = owner.adapter;
            adapter.trackRecorder.selectRemoteMusic(
                    adapter.jobId,
                    music.musicId,
                    adapter.bgmManager.isDownloaded(music),
                    position,
                    owner.adapter.pageType
            );
        }
    }
}
