/*
 * Contract a sticker manager uses to reach its host: the container view and overlay layer, sticker
 * icons, per-sticker plugin add and remove, action start and end notices with an event time, an
 * executor, sticker removal, refresh and the show, hide and release lifecycle.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.util.List;
import java.util.concurrent.Executor;

public interface StickerHost {
  ViewGroup getContainer();

  StickerLayer getOverlay();

  List<StickerIcon> getIcons();

  void addPlugin(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm);

  void removePlugin(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm);

  void onActionStart(String action, int eventTime);

  void onActionEnd(String action, int eventTime);

  Executor getExecutor();

  void removeSticker(StickerVm stickerVm);

  void refresh();

  void onShow();

  void onHide();

  void release();

  /**
   * ScaleGestureHandler calls this with true when a pinch begins and false when it ends; the
   * sticker can be null at the end.
   */
  void setSelected2(boolean selected ,StickerVm stickerVm);

}
