/*
 * Runnable that, when run, dismisses the pick fragment's dialog and does nothing else.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class GalleryRefreshRunnable implements Runnable {
  public final MediaTemplatePickFragment fragment;

  public GalleryRefreshRunnable(MediaTemplatePickFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.dismissDialog();
  }
}
