/*
 * Serializable pair that links one sticker's view model to its own TrimVideoParams. Null params
 * make the duration view treat the sticker as visible everywhere, and the view fills them with a
 * clone of the original params the first time the sticker is selected.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

public class SSZMediaStickerTrimParam implements Serializable {

  private StickerVm mStickerVm;
  private TrimVideoParams mTrimVideoParams;

  public StickerVm getStickerVm() {
    return mStickerVm;
  }

  public TrimVideoParams getTrimVideoParams() {
    return mTrimVideoParams;
  }

  public void setStickerVm(StickerVm stickerVm) {
    this.mStickerVm = stickerVm;
  }

  public void setTrimVideoParams(TrimVideoParams trimVideoParams) {
    this.mTrimVideoParams = trimVideoParams;
  }

  public SSZMediaStickerTrimParam(StickerVm stickerVm, TrimVideoParams trimVideoParams) {
    this.mStickerVm = stickerVm;
    this.mTrimVideoParams = trimVideoParams;
  }

  public SSZMediaStickerTrimParam() {
  }
}
