/*
 * Handles a tap on a filled slot's content area by calling onItemRemoved, with the bound position
 * and the entity's data, on each selection callback of the bottom bar's gallery manager.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.util.Iterator;

public class ContentClickListener implements View.OnClickListener {

    public final BottomBarAdapter adapter;
    public final int position;
    public final SSZMediaTemplateEntity entity;

    public ContentClickListener(BottomBarAdapter adapter, int position, SSZMediaTemplateEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        BottomBarAdapter.BottomBarListener listener = adapter.listener;
        // Nothing happens until the adapter has a listener, and that listener must be a
        // TemplateBottomBarView or the cast throws.
        if(listener != null){
            MediaSelectionManager manager = ((TemplateBottomBarView) listener).galleryManager;
            if (manager != null) {
                SSZLocalMedia data = entity.getData();
                // Every registered callback receives the same position and data, in iteration
                // order; when the manager is null the tap is dropped.
                for (Iterator iterator = manager.callbacks.iterator(); iterator.hasNext();) {
                    MediaSelectionManager.SelectionItemListener itemListener =
                            (MediaSelectionManager.SelectionItemListener) iterator.next();
                    itemListener.onItemRemoved(position, data);
                }
            }
        }
    }
}
