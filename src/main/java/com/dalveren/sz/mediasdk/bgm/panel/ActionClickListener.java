/*
 * Forwards a tap on a music row to the adapter's item action listener, passing the row's view
 * holder; the tap does nothing while the holder has no listener.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final MusicListAdapter.MusicViewHolder itemHolder;

    public ActionClickListener(MusicListAdapter.MusicViewHolder viewHolder) {
        this.itemHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        MusicListAdapter.ItemActionListener itemActionListener = this.itemHolder.actionListener;
        if (itemActionListener != null) {
            itemActionListener.onMusicItemSelected(this.itemHolder);
        }
    }
}
