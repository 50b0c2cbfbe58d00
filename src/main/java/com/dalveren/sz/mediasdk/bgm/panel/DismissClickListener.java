/*
 * Forwards a tap to the adapter's listener2 as an all-music selection; the tap is ignored while
 * that listener is null.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final MusicListAdapter adapter;

    public DismissClickListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        MusicListAdapter.ItemActionListener itemActionListener = this.adapter.listener2;
        if (itemActionListener != null) {
            itemActionListener.onAllMusicSelected();
        }
    }
}
