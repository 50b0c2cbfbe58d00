/*
 * Holds the take fragment for the magic recommend view's callbacks and declares no methods of its
 * own.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.magic.MagicRecommendView;

public class MagicPanelListener implements MagicRecommendView.MagicRecommendListener {

  public final SSZMediaTakeFragment fragment;

  public MagicPanelListener(SSZMediaTakeFragment fragment) {
    this.fragment = fragment;
  }

}
