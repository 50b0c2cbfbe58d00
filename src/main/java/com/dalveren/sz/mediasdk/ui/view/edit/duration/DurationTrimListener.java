/*
 * Translates trim-strip callbacks from MediaTrimFrameView into actions on
 * SSZMediaStickerDurationView. It seeks and pauses the player, resumes playback when a scroll
 * ends, pushes the chosen start and end times to the sticker presenter, refreshes the
 * selected-duration label and shows a minimum-duration toast. The listener keeps no state of its
 * own; it reads and writes the duration view's public fields. The buttonClickEnabled flag links
 * two scroll events: a scroll that begins while the player is playing sets it, and the next idle
 * state (newState 0) restarts playback and clears it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.trim.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.utils.TrimTimeUtils;

import java.text.DecimalFormat;

public class DurationTrimListener implements MediaTrimFrameView.TrimCallback {
  public final SSZMediaStickerDurationView durationView;

  public DurationTrimListener(SSZMediaStickerDurationView durationView) {
    this.durationView = durationView;
  }

  /**
   * Seeks the player to the requested time. Only for explicit seeks (isSeekto) does it also pass
   * the current selection to trimViewAction. Sticker visibility is refreshed for the new time in
   * either case, and nothing happens while no player is attached.
   */
  @Override
  public void onSeekRequested(long nowMs, boolean seekSusses, boolean isSeekto) {
    if (durationView.player != null) {
      durationView.player.seekTo(nowMs);

      if (durationView.trimViewAction != null && isSeekto) {
        durationView.trimViewAction.seekTrimTo(
            durationView.trimFrameView.getChooseLeftTime(),
            durationView.trimFrameView.getChooseRightTime(),
            (int) nowMs);
      }
      durationView.updateStickerVisibility((int) nowMs, false);
    }
  }

  @Override
  public void onScrollStateChanged(int newState, boolean playerState) {
    FeatureToggle2.i(
        "StickerDurationView",
        "new State = " + newState + "  playStateWhenDrag = " + playerState);

    if (durationView.player != null) {
      // Any non-zero state counts as an active scroll. isPlaying is checked before pause() so that
      // buttonClickEnabled records whether playback was running when the scroll began.
      if (newState != 0) {
        SSZMediaStickerDurationView.setTrimTopViewClickEnabled(durationView, true);
        if (durationView.player.isPlaying()) {
          durationView.buttonClickEnabled = true;
        }
        durationView.player.pause();
        if (durationView.trimViewAction != null) {
          durationView.trimViewAction.firstMoveFocusFrame();
        }
      } else {
        if (durationView.buttonClickEnabled) {
          // Playback is not resumed while the range bar's left thumb is selected. The flag is
          // still cleared, so a later idle state does not resume playback.
          if (durationView.trimFrameView.rangeSeekBar == null
              || !durationView.trimFrameView.rangeSeekBar.isMinThumbSelected()) {
            durationView.player.start();
            durationView.trimFrameView.startProgress();
          }
          durationView.buttonClickEnabled = false;
        }
      }
      // Top-view clicks stay enabled only while a scroll is in progress.
      if (newState == 0) {
        SSZMediaStickerDurationView.setTrimTopViewClickEnabled(durationView, false);
      }
      FeatureToggle2.i(
          "StickerDurationView",
          "autoResumeVideoPlay = " + durationView.buttonClickEnabled);
    }
  }

  @Override
  public void onStartTrackingTouch(RangeSeekBarView.Thumb activeThumb) {
    FeatureToggle2.i("StickerDurationView", "start tracking touch");
    // Playback is paused only if it was running, and the thumb is then drawn over the strip. The
    // presenter is told that a gesture started even when there is no player.
    if (durationView.player != null && !durationView.player.paused) {
      durationView.player.pause();
      durationView.trimFrameView.setNeedDrawThumb(true);
    }
    durationView.stickerTrimPresenter.onStickerGesture(true, durationView.currentStickerVm);
  }

  @Override
  public void onStopTrackingTouch(RangeSeekBarView.Thumb activeThumb) {
    FeatureToggle2.i("StickerDurationView", "stop tracking touch");
    if (durationView.player != null) {
      // Only a drag of the playhead line reports slider movement to trimViewAction.
      if (durationView.trimViewAction != null && activeThumb.equals(RangeSeekBarView.Thumb.LINE)) {
        durationView.trimViewAction.stopMoveSliderTouch(
            durationView.trimFrameView.getChooseLeftTime(),
            durationView.trimFrameView.getChooseRightTime(),
            durationView.trimFrameView.getPlayPos());
      }
      // Each touch release commits the current left and right times as the sticker's range.
      durationView.stickerTrimPresenter.updateStickerRange(
          durationView.currentStickerVm,
          durationView.trimFrameView.getChooseLeftTime(),
          durationView.trimFrameView.getChooseRightTime(),
          true);

      // After the right thumb is released, the playhead jumps to the new end time so the frame at
      // the end of the range is shown.
      if (activeThumb == RangeSeekBarView.Thumb.MAX) {
        durationView.trimFrameView.seekToTime(durationView.trimFrameView.getChooseRightTime(), true);
      }
    }
  }

  @Override
  public boolean onFrameRequested(String timeText, long duration, boolean isForUpdateViewUi) {
    FeatureToggle2.i(
        "StickerDurationView",
        "updateTimeText time=" + timeText + " ,value=" + duration);

    // From 61000 ms on, the caller's timeText is shown with the resource chosen by passing false.
    // Shorter durations pass true and are shown as seconds with one decimal.
    if (duration >= 61000L) {
      durationView
          .trimFrameView
          .getTvTime()
          .setText(
              AppTools.getString(
                  SSZMediaStickerDurationView.getSelectedDurationTextRes(durationView, false),
                  timeText));
    } else {
      DecimalFormat decimalFormat = new DecimalFormat("#0.0");
      // Milliseconds become seconds here: 2345 ms gives 234, then 2.34, which is formatted as
      // "2.3".
      String newTime2 = decimalFormat.format(Math.ceil(duration / 10L) / 100.0);
      FeatureToggle2.i(
          "StickerDurationView",
          "updateTimeText time=" + newTime2 + " ,value=" + duration);
      // Below one second, a UI update shows the text TrimTimeUtils.formatTime gives for 0 to 1000
      // ms instead of the computed value.
      if (duration < 1000L && isForUpdateViewUi) {
        long target_1s = 1000L;
        String newTime = TrimTimeUtils.formatTime(0L, target_1s);
        durationView
            .trimFrameView
            .getTvTime()
            .setText(
                AppTools.getString(
                    SSZMediaStickerDurationView.getSelectedDurationTextRes(durationView, true),
                    newTime));
      } else {
        durationView
            .trimFrameView
            .getTvTime()
            .setText(
                AppTools.getString(
                    SSZMediaStickerDurationView.getSelectedDurationTextRes(durationView, true),
                    newTime2));
      }
    }
    return true;
  }

  @Override
  public boolean onThumbDragged(
      long timeChoose,
      long timeDuration,
      boolean choose,
      boolean isFrameMoveLeft,
      RangeSeekBarView.Thumb adjustingThumb) {
    // When choose is set, a toast states the minimum length in whole seconds; a trimMinTime of
    // 3000 ms shows 3. Dragging the playhead line shows no toast, and the method returns true in
    // every case.
    if (choose && durationView.trimParams != null) {
      int time = (int) (durationView.trimParams.getTrimMinTime() / 1000L);
      if (adjustingThumb != RangeSeekBarView.Thumb.LINE) {
        Toast.makeText(
            durationView.getContext(),
            AppTools.getString(R.string.media_sdk_duration_selected_min, Integer.valueOf(time)),
            Toast.LENGTH_SHORT)
            .show();
      }
    }
    return true;
  }

  @Override
  public void onScrollOffset(int index) {

  }

  @Override
  public void onRangeUpdated(long startPos, long endPos) {

  }

  /**
   * Pressing either range thumb tells trimViewAction that a thumb is moving and marks the sticker
   * as switched. Pressing the playhead line reports a slider move and pauses players and stickers
   * if playback is running.
   */
  @Override
  public void onThumbPressed(RangeSeekBarView.Thumb thumb, boolean isLastPointVisible) {
    if (durationView.trimViewAction != null) {
      if (thumb.equals(RangeSeekBarView.Thumb.MIN)
          || thumb.equals(RangeSeekBarView.Thumb.MAX)) {
        durationView.trimViewAction.moveThumb();
      } else if (thumb.equals(RangeSeekBarView.Thumb.LINE)) {
        durationView.trimViewAction.moveSlider();
      }
    }

    if (thumb.equals(RangeSeekBarView.Thumb.MIN)
        || thumb.equals(RangeSeekBarView.Thumb.MAX)) {
      durationView.isStickerSwitched = true;
    }

    if (thumb.equals(RangeSeekBarView.Thumb.LINE) && !durationView.player.paused) {
      SSZMediaStickerDurationView.pausePlayersAndStickers(durationView);
    }
  }

  @Override
  public boolean shouldAllowSeek() {
    return false;
  }
}
