/*
 * A FrameLayout subclass that adds nothing beyond the context-only constructor.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.widget.FrameLayout;

public class GalleryFrameLayout extends FrameLayout {
    public GalleryFrameLayout(Context context) {
        super(context);
    }
}
