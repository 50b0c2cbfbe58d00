/*
 * Keeps the sticker duration screen in step with the player by reading and writing fields of the
 * SSZMediaStickerDurationView it is given. During playback it moves the trim frame's time marker
 * and updates sticker visibility, and loops back to the chosen left time once progress reaches the
 * chosen right time, except while the range bar is being dragged. When the player is prepared it
 * fits the sticker container to the source view's aspect ratio, scales and registers the stickers,
 * then sets up the trim frame from trimParams. initStickerVms uses the stickerScale that
 * onPrepared sets just before it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.ThumbPositionUpdater;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;
import com.dalveren.sz.player.business.listeners.PlayerListener;
import com.dalveren.sz.player.business.listeners.PlayerListenerHelper;

import java.util.List;

public class DurationPlaybackListener implements PlayerListener {

    /**
     * Shared screen whose fields this listener reads and writes; the listener keeps no state of
     * its own.
     */
    public final SSZMediaStickerDurationView durationView;

    public DurationPlaybackListener(SSZMediaStickerDurationView view) {
        durationView = view;
    }

    @Override
    public void onProgressChanged(long progress, long total) {
        RangeSeekBarView rangeSeekBar = durationView.trimFrameView.rangeSeekBar;
        // Progress is ignored while the user drags the range bar, so playback does not move the
        // marker during a drag.
        if (rangeSeekBar != null && rangeSeekBar.isDragging) {
            return;
        }
        TrimVideoParams tempTrimVideoParams = durationView.originalTrimParams;
        // -1 when there are no original trim params, which makes the loop check below fail, so
        // playback is never reset.
        long rightTime = tempTrimVideoParams != null ? tempTrimVideoParams.getChooseRightTime() : -1L;
        // 只要大于右边游标坐标才需要循环
        if (rightTime >= 0 && progress >= rightTime) {
            progress = tempTrimVideoParams != null ? tempTrimVideoParams.getChooseLeftTime() : 0;
            durationView.player.seekTo(progress);
        }

        // Marker and sticker visibility use the possibly reset progress, narrowed to int for the
        // visibility call.
        durationView.trimFrameView.seekToTime(progress, false);
        durationView.updateStickerVisibility((int) progress, false);
    }

    @Override
    public void onPrepared() {
        if (durationView.bottomBarEntity != null) {
            MediaPickLayerMsg msgInfo = durationView.bottomBarEntity.getMediaPickLayerMsg();
            // The layout is only recomputed when the recorded container size is positive, which
            // also keeps originRatio free of a zero divisor.
            if (msgInfo != null && msgInfo.getContainerHeight() > 0 && msgInfo.getContainerWidth() > 0) {
                int height = durationView.sourceView.getHeight();
                int width = durationView.sourceView.getWidth();
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = (RelativeLayout.LayoutParams) durationView.itemContainer.getLayoutParams();
                float showAreaRatio = height / (float) width;
                float originRatio = msgInfo.getContainerHeight() / (float) msgInfo.getContainerWidth();
                // A non-zero recorded left margin always takes the fill-height branch. Example:
                // source view 1080x1920 (ratio 1.78) and container 1000x1000 (ratio 1.0) give
                // width 1080, height 1080, top margin 420; a 1000x2000 container (ratio 2.0) gives
                // width 960, height 1920, left margin 60.
                if (msgInfo.getContainerLeftMargin() == 0 && showAreaRatio > originRatio) {
                    layoutParams.width = width;
                    layoutParams.height = (int) (width * originRatio);
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = (height - layoutParams.height) / 2;
                } else {
                    layoutParams.width = (int) (height / originRatio);
                    layoutParams.height = height;
                    layoutParams.leftMargin = (width - layoutParams.width) / 2;
                    layoutParams.topMargin = 0;
                }
                durationView.itemContainer.setLayoutParams(layoutParams);
                durationView.sourceView.requestLayout();
                // Ratio of the laid-out width to the recorded width, e.g. 1080 / 1000 = 1.08;
                // initStickerVms multiplies sticker scales by it and
                // DurationTrimTopListener.onConfirm divides it back out.
                durationView.stickerScale = (layoutParams.width) / ((float) msgInfo.getContainerWidth());

                FeatureToggle2.i("StickerDurationView", "initStickerVms mRlStickerContainer.getMeasuredWidth(): " + durationView.itemContainer.getMeasuredWidth() + " ,layoutParams.width:" + layoutParams.width);
                FeatureToggle2.i("StickerDurationView", "initStickerContainer mStickerScale=" + durationView.stickerScale);
            }

            // Runs even when the layout above was skipped, in which case stickerScale keeps its
            // earlier value.
            StickerVm tempStickerVm = durationView.currentStickerVm;
            List<SSZMediaStickerTrimParam> tempStickerTrimParams = durationView.stickerTrimParams;
            initStickerVms(tempStickerVm, tempStickerTrimParams);
        }

        // The top view is bound before the null check below, so it receives originalTrimParams
        // even when trimParams is null.
        durationView.trimTopView.bindParams(durationView.originalTrimParams);
        long startPlayTime = durationView.trimParams != null ? durationView.trimParams.getChooseLeftTime() : 0;
        // Without trim params there is no range for the bar and the marker.
        if (durationView.trimParams == null) {
            return;
        }
        durationView.trimFrameView.setTimeRange(durationView.trimParams.getLeftRange(), durationView.trimParams.getRightRange());
        // 设置你已经裁剪的参数
        durationView.trimFrameView.setupRangeSeekBar(durationView.trimParams);
        if (durationView.trimFrameView.rangeSeekBar != null) {
            durationView.trimFrameView.rangeSeekBar.setNeedForegroundColor(true);
        }
        // 设置关闭背景预览和非选中区域的遮罩，打开允许时间线超越预览框左右边界
        durationView.trimFrameView.setNeedBackgroundColor(false);
        durationView.trimFrameView.setAllowLineOutSide(true);
        // Trim params are applied after the bar and the display flags are set up.
        durationView.trimFrameView.updateTrimParams(durationView.trimParams, false);
        if (durationView.trimFrameView.rangeSeekBar != null) {
            // Posted to the bar so ThumbPositionUpdater runs later on its message queue rather
            // than inside this callback.
            durationView.trimFrameView.rangeSeekBar.post(new ThumbPositionUpdater(durationView.trimFrameView.rangeSeekBar));
        }
        // The marker starts at the chosen left time.
        durationView.trimFrameView.seekToTime(startPlayTime, true);
    }

    @Override
    public void onLifecycleEvent(androidx.lifecycle.Lifecycle.Event event) {
        PlayerListenerHelper.dispatchLifecycleEvent(this, event);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation) {
        PlayerListenerHelper.notifyVideoSizeChanged(this, width, height, rotation);
    }


    /**
     * Stores both values back on the view, then scales and registers each sticker. It reads
     * trimParams directly, so trimParams must be set. tempStickerVm must be non-null.
     */
    private void initStickerVms(StickerVm tempStickerVm, List<SSZMediaStickerTrimParam> stickerTrimParams) {
        durationView.currentStickerVm = tempStickerVm;
        this.durationView.stickerTrimParams = stickerTrimParams;
        long chooseLeftTime = durationView.trimParams.getChooseLeftTime();
        if (stickerTrimParams != null && !stickerTrimParams.isEmpty()) {
            for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
                StickerVm sVm = stickerTrimParam.getStickerVm();
                if (sVm != null) {
                    FeatureToggle2.i("StickerDurationView", "initStickerVms stickerVm: " + sVm.toString());
                    // Both scales are multiplied by stickerScale, e.g. 1.0 becomes 1.08.
                    sVm.setScale(sVm.getScale() * durationView.stickerScale);
                    sVm.setFix_scale(sVm.getFix_scale() * durationView.stickerScale);
                    // The visibility below is 4 when the chosen left time lies outside the
                    // sticker's own range and 0 otherwise. Example: chosen left 3000 and sticker
                    // range 1000 to 2500 gives 4. A sticker without trim params gives 0.
                    sVm.controlVisibile = true;
                    // Hide stickers whose own range does not contain the start of the chosen range
                    sVm.defaultVisibile = stickerTrimParam.getTrimVideoParams() != null && (chooseLeftTime < stickerTrimParam.getTrimVideoParams().getChooseLeftTime() ||
                            chooseLeftTime > stickerTrimParam.getTrimVideoParams().getChooseRightTime()) ? 4 : 0;
                    sVm.hasInit = false;
                    // hasInit is cleared before the sticker is handed to the trim controller;
                    // entries whose StickerVm is null are skipped.
                    durationView.stickerTrimController.addSticker(sVm);
                }
            }
        }
        if (tempStickerVm.getStickerView() != null) {
            tempStickerVm.getStickerView().setSelected(true);
        }
    }


}
