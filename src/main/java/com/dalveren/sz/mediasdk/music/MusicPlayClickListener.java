/*
 * Click listener for the play control of one MusicListAdapter row.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicPlayClickListener implements View.OnClickListener {

    public final MusicListAdapter presenter;
    public final MusicInfo music;
    public final int position;

    public MusicPlayClickListener(
            MusicListAdapter presenter,
            MusicInfo music,
            int position
    ) {
        this.presenter = presenter;

        this.music = music;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (presenter.listener != null) {
            // Clicks are ignored without an adapter listener or while the item is loading. The
            // playing flag is read once before either call: the task gets the old value and the
            // listener the opposite, so a stopped item (false) queues a play report and the
            // listener is told true.
            if (!music.loading) {
                boolean playing = music.isPlaying;
                MusicPlayTask musicPlayTask = new MusicPlayTask(presenter, playing, music, position);
                presenter.executor.execute(musicPlayTask);

                presenter.listener.onItemPlayChanged(!music.isPlaying, music, position);
            }
        }
    }
}
