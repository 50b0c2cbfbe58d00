/*
 * Handles a tap on an empty slot. It moves the adapter's highlight to the slot, tells the bottom
 * bar which slot is selected, and then reports the tap to each gallery selection callback through
 * onItemClicked.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.util.Iterator;

public class TemplateClickListener implements View.OnClickListener {

    public final BottomBarAdapter adapter;
    public final int position;
    public final SSZMediaTemplateEntity entity;

    public TemplateClickListener(BottomBarAdapter adapter, int position, SSZMediaTemplateEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored entirely, including the highlight change.
        if(adapter.listener != null){
            // selectedPosition is set before notifyDataSetChanged, so the rebind of every row
            // moves the highlight from the old slot to this one.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            TemplateBottomBarView bottomBar = (TemplateBottomBarView) adapter.listener;
            // The bar is notified before any gallery callback runs.
            bottomBar.onItemSelected(position);
            MediaSelectionManager manager = bottomBar.galleryManager;
            if (manager != null) {
                // This listener is attached only to empty slots, so data may be null or may have
                // an empty path here.
                SSZLocalMedia data = entity.getData();
                for (Iterator iterator = manager.callbacks.iterator(); iterator.hasNext();) {
                    MediaSelectionManager.SelectionItemListener itemListener =
                            (MediaSelectionManager.SelectionItemListener) iterator.next();
                    itemListener.onItemClicked(position, data);
                }
            }
        }
    }
}
