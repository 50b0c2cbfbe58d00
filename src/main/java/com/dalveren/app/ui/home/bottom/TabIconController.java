/*
 * Decides whether a tab shows its animated icon, and prepares or releases that icon view.
 */
package com.dalveren.app.ui.home.bottom;

import android.widget.ImageView;

public interface TabIconController {

  boolean shouldShowAnimatedIcon(ImageView imageView);

  void prepareAnimatedIcon(ImageView imageView);

  void releaseAnimatedIcon(ImageView imageView);
}
