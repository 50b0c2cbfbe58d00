/*
 * Handles a tap on a template slot. It scrolls the bar to the slot, clears the slot's media in the
 * adapter, and passes the entity's media with the slot index to each of the gallery manager's
 * selection listeners through onItemAdded. Then it refreshes the next button's label and enabled
 * state. Nothing happens unless the adapter's listener is set, and that listener must be a
 * TemplateBottomBarView.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.util.Iterator;

public class TemplateItemClickListener implements View.OnClickListener {

    public final BottomBarAdapter adapter;

    /**
     * Captured when the listener is created, so it is the slot index from that time.
     */
    public final int position;

    public final SSZMediaTemplateEntity templateEntity;

    public TemplateItemClickListener(BottomBarAdapter adapter, int position,
            SSZMediaTemplateEntity templateEntity) {
        this.adapter = adapter;
        this.position = position;
        this.templateEntity = templateEntity;
    }

    @Override
    public void onClick(View view) {
        BottomBarAdapter.BottomBarListener listener = adapter.listener;
        if (listener != null) {
            TemplateBottomBarView bottomBarView = (TemplateBottomBarView) listener;
            bottomBarView.scrollToItem(position);
            // The slot is cleared before listeners are notified, and the button is refreshed
            // afterwards.
            bottomBarView.adapter.clearMediaAt(position);
            MediaSelectionManager galleryManager = bottomBarView.galleryManager;
            if (galleryManager != null) {
                SSZLocalMedia data = templateEntity.getData();
                // Every registered listener receives the same slot index and media object.
                for (Iterator iterator = galleryManager.callbacks.iterator(); iterator.hasNext();) {
                    MediaSelectionManager.SelectionItemListener selectedListener =
                            (MediaSelectionManager.SelectionItemListener) iterator.next();
                    selectedListener.onItemAdded(position, data);
                }
            }
            // The label is refreshed before the enabled state, both from the count left after
            // clearing.
            bottomBarView.updateNextButton();
            bottomBarView.updateButtonState();
        }
    }
}
