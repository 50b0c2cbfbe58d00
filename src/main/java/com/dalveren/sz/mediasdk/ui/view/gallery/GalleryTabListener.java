package com.dalveren.sz.mediasdk.ui.view.gallery;

/**
 * Shared stateless instance, with no fields of its own.
 */
public final class GalleryTabListener implements com.google.android.material.tabs.e.b {
    public static final GalleryTabListener INSTANCE = new GalleryTabListener();

}
