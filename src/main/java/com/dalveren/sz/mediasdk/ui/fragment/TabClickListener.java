/*
 * Click listener that asks the host GalleryPageFragment's callback to load media; clicks are
 * ignored while no callback is set.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public final GalleryPageFragment host;

    public TabClickListener(GalleryPageFragment galleryPageFragment) {
        this.host = galleryPageFragment;
    }

    @Override
    public void onClick(View view) {
        GalleryPageFragment.GalleryPageCallback galleryPageCallback = this.host.callback;
        if (galleryPageCallback != null) {
            galleryPageCallback.onMediaLoad();
        }
    }
}
