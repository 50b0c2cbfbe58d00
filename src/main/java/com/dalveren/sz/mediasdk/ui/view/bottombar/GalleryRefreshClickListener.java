/*
 * On a debounced tap, calls onClear on every listener in the callbacks collection of the page's
 * MediaSelectionManager. If the page has no manager yet, the tap does nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;
import com.dalveren.sz.mediasdk.util.SingleClickListener;

import java.util.Iterator;

public class GalleryRefreshClickListener extends SingleClickListener {

  public final TemplateBottomBarView galleryPage;

  public GalleryRefreshClickListener(TemplateBottomBarView galleryPage) {
    this.galleryPage = galleryPage;
  }

  @Override
  public void onSingleClick(View v) {
    MediaSelectionManager galleryManager = galleryPage.galleryManager;
    if (galleryManager != null) {
      // The collection is iterated raw, so each element is cast, and an entry of another type
      // would throw ClassCastException.
      for (Iterator iterator = galleryManager.callbacks.iterator(); iterator.hasNext();) {
        MediaSelectionManager.SelectionItemListener iGalleryItemPickListener =
            (MediaSelectionManager.SelectionItemListener) iterator.next();
        iGalleryItemPickListener.onClear();
      }
    }
  }
}
