package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

/**
 * The gallery a helper works for: the selection count and limit the helper dims items by.
 */
public interface GalleryView {
    int getTotalSelectCount();

    int getMaxSelectNum();
}
