/*
 * Selection listener for the media library that only records the clicked position on its owner;
 * clear, add and remove events are ignored.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

public class GalleryItemListener implements MediaSelectionManager.SelectionItemListener {

    public final MediaLibraryFragment owner;

    public GalleryItemListener(MediaLibraryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(int position, SSZLocalMedia media) {
        // TemplateGalleryListener.onItemDeselected reads this index to pick the template slot that
        // the next chosen media fills.
        owner.lastChangedIndex = position;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onItemAdded(int position, SSZLocalMedia media) {
    }

    @Override
    public void onItemRemoved(int position, SSZLocalMedia media) {
    }
}
