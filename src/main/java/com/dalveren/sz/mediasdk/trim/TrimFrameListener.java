/*
 * Turns MediaTrimFrameView callbacks into actions on the owning SSZMediaTrimView: its player,
 * control component, snapshot helper and action listener. In repeat mode, seek requests are folded
 * onto one clip length. The loop index goes into trimView.scrollOffset and the target into
 * pendingTime, and other handlers read both later. Scroll and thumb-drag handlers pause playback
 * and disable controls while the user interacts. On release they snapshot the left trim time and
 * may resume playback. Several callbacks are passed unchanged to NoOpTrimCallbacks.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

/**
 * Handles seek, scroll and thumb drag callbacks from MediaTrimFrameView for SSZMediaTrimView.
 */
public class TrimFrameListener implements MediaTrimFrameView.TrimCallback {

    /**
     * The listener keeps no state of its own and reads and writes the owning view's fields
     * directly.
     */
    public final SSZMediaTrimView trimView;

    public TrimFrameListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public boolean shouldAllowSeek() {
        return NoOpTrimCallbacks.shouldAllowSeek(this);
    }

    @Override
    public boolean onFrameRequested(String src, long offsetTime, boolean highlight) {
        return NoOpTrimCallbacks.onFrameRequested(this, src, offsetTime, highlight);
    }

    @Override
    public void onSeekRequested(long offsetTime, boolean forceRequest, boolean isFrameHighlight) {
        long seekTime = offsetTime;
        if (trimView.player == null) return;
        // In repeat mode the offset can run past one clip, so it is split into a loop index, which
        // TrimProgressListener adds back, and a position in the clip. For a 10000 ms clip, 23500
        // gives scrollOffset 2 and a seek to 3500; the cur > 0 guard avoids dividing by an unknown
        // duration.
        if (trimView.trimParams != null && trimView.repeatMode) {
            long cur = trimView.player.getDuration();
            if (cur > 0) {
                trimView.scrollOffset = cur > seekTime ? 0 : (int) (seekTime / cur);
                seekTime = seekTime % cur;
            }
        }
        // Only highlighted-frame seeks are reported, with the current trim range and the wrapped
        // seek position.
        if (trimView.action != null && isFrameHighlight) {
            long l = trimView.frameView.getChooseLeftTime();
            long r = trimView.frameView.getChooseRightTime();
            trimView.action.onSeekTime((int) l, (int) r, (int) seekTime);
        }
        trimView.player.seekTo(seekTime);
        // Kept so onStopTrackingTouch can tell whether the last seek left playback at the end.
        trimView.pendingTime = seekTime;
    }

    @Override
    public void onScrollOffset(int offset) {}

    @Override
    public boolean onThumbDragged(long leftProgress, long rightProgress, boolean isLeft, boolean fromUser, RangeSeekBarView.Thumb thumbId) {
        return NoOpTrimCallbacks.onThumbDragged(this, leftProgress, rightProgress, isLeft, fromUser, thumbId);
    }

    @Override
    public void onScrollStateChanged(int newState, boolean playStateWhenDrag) {
        FeatureToggle2.i("SSZMediaTrimView", "onScrollStateChange: newState = " + newState + ", playStateWhenDrag:" + playStateWhenDrag);
        // state 0 means scrolling has stopped
        if (trimView.controlComponent != null) trimView.controlComponent.setEnabled(newState == 0);
        // The snapshot at the left trim time is taken only once scrolling settles, not for
        // intermediate states.
        if (trimView.snapshotHelper != null && newState == 0) {
            long progress = trimView.frameView.getChooseLeftTime();
            trimView.snapshotHelper.takeSnapshot(progress);
        }
        if (trimView.player != null) {
            if (newState != 0) {
                SSZMediaTrimView.setTemporaryInteractionStopped(trimView, true);
                trimView.player.pausePlayback();
                if (trimView.action != null) {
                    trimView.action.onChange(newState);
                }
            } else if (!trimView.player.paused && (trimView.frameView.rangeSeekBar == null || !trimView.frameView.rangeSeekBar.thumbPressed)) {
                trimView.player.start();
                trimView.frameView.startProgress();
            }
            if (newState == 0) {
                SSZMediaTrimView.setTemporaryInteractionStopped(trimView, false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBarView.Thumb thumbId) {
        FeatureToggle2.i("SSZMediaTrimView", "onStartTrackingTouch");
        if (trimView.controlComponent != null) trimView.controlComponent.setEnabled(false);
        if (trimView.player != null) {
            // Records whether the player was running before the drag pauses it, so the stop
            // handler knows whether to resume.
            trimView.frameView.setPlayStateWhenDrag(!trimView.player.paused);
            trimView.player.pausePlayback();
        }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBarView.Thumb thumbId) {
        FeatureToggle2.i("SSZMediaTrimView", "onStopTrackingTouch");
        if (trimView.controlComponent != null) trimView.controlComponent.setEnabled(true);
        if (trimView.snapshotHelper != null) {
            trimView.snapshotHelper.takeSnapshot(trimView.frameView.getChooseLeftTime());
        }
        if (trimView.player != null) {
            // Playback resumes only if it was running when the drag began. If the last seek target
            // sits at the end of the media, playback first jumps back to the left trim time.
            if (trimView.frameView.rangeSeekBar != null && trimView.frameView.rangeSeekBar.playStateWhenDrag) {
                if (MediaViewUtils.isPositionAtEnd(trimView.pendingTime, trimView.player)) {
                    trimView.player.seekTo(trimView.frameView.getChooseLeftTime());
                }
                trimView.player.start();
            }
            // Only the LINE thumb reports the trim range together with the frame view's play
            // position.
            if (trimView.action != null && thumbId.equals(RangeSeekBarView.Thumb.LINE)) {
                long l = trimView.frameView.getChooseLeftTime();
                long r = trimView.frameView.getChooseRightTime();
                long playPos = trimView.frameView.getPlayPos();
                trimView.action.onSeekTime((int) l, (int) r, (int) playPos);
            }
        }
    }

    @Override
    public void onThumbPressed(RangeSeekBarView.Thumb thumbId, boolean thumbPressed) {
        if (trimView.action != null) {
            // MIN and MAX count as trim adjustments and LINE as a slider move; other thumbs report
            // nothing.
            if (thumbId.equals(RangeSeekBarView.Thumb.MIN) || thumbId.equals(RangeSeekBarView.Thumb.MAX)) {
                trimView.action.adjustedTrimmer();
            } else if (thumbId.equals(RangeSeekBarView.Thumb.LINE)) {
                trimView.action.movedSlider();
            }
        }
    }

    @Override
    public void onRangeUpdated(long leftProgress, long rightProgress) {
        NoOpTrimCallbacks.onRangeUpdated(this, leftProgress, rightProgress);
    }
}
