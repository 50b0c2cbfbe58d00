/*
 * Click listener for one row of a MusicListAdapter, holding the row's MusicInfo and position fixed
 * at creation.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicItemClickListener implements View.OnClickListener {

    public final MusicListAdapter presenter;
    public final MusicInfo music;
    public final int position;

    public MusicItemClickListener(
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
        // Nothing happens without an adapter listener; otherwise the listener gets the item action
        // first, then a MusicLoadTask is queued on the adapter's executor to report the load.
        if (presenter.listener != null) {
            // item click
            presenter.listener.onItemAction(music, position);

            MusicLoadTask musicLoadTask = new MusicLoadTask(presenter, music, position);
            presenter.executor.execute(musicLoadTask);
        }
    }
}
