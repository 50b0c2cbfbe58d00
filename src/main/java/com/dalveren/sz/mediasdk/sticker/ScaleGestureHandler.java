/*
 * Handles pinch gestures on stickers. onScaleBegin picks the last visible sticker in the manager's
 * ordered list, snapshots its pivot, scale and angle, shows the delete area and marks it selected;
 * onScale passes each scale factor and an angle from the last accepted span to the current touch
 * listener's outRangeMove; onScaleEnd hides the delete area, deselects the sticker and updates its
 * move time. lastPosition and scalingSticker carry state from begin through the scale events to
 * end.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.framwork.common.StickerGestureHandler;
import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.Vector2D;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVmState;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.TouchableLayout;

import java.util.List;

public class ScaleGestureHandler extends StickerGestureHandler.ScaleListener {
    public final StickerManager manager;
    /**
     * Span vector of the last accepted scale step; the angle handed to outRangeMove is computed
     * against it.
     */
    public final Vector2D lastPosition;
    /**
     * Sticker chosen by onScaleBegin, null when none was visible; onScaleEnd uses it but does not
     * clear it.
     */
    public StickerVm scalingSticker = null;

    public ScaleGestureHandler(StickerManager manager) {
        this.lastPosition = new Vector2D();
        this.manager = manager;
    }


    @Override
    public boolean onScale(View v, StickerGestureHandler detector) {
        AppLogger.debug("%s", "db onScale " + detector.getScaleFactor());
        /**
         * 手势缩放 根据贴纸是否可见，显示 隐藏删除
         */
        View view = null;
        // Scans from the end of the z-sorted list and records the first visible sticker view as
        // the controller's touched view. If none is visible, view is left holding the first
        // sticker's view, which the next check may find GONE.
        List<StickerVm> allSticker = this.manager.getStickers();
        if (allSticker != null && allSticker.size() > 0) {
            for (int i = allSticker.size() - 1; i >= 0; i--) {
                view = allSticker.get(i).getStickerView();
                if (view.getVisibility() == View.VISIBLE) {
                    this.manager.controller.touchedView = view;
                    break;
                }
            }
        }
        // Out-of-range path: the parent TouchableLayout is flagged, the container stops clipping
        // children, the delete handler's view and the delete area are hidden, and true is returned
        // without calling outRangeMove.
        if (view != null && view.getVisibility() == View.GONE && (view.getParent() instanceof TouchableLayout)) {
            ((TouchableLayout) view.getParent()).setOutOfRange(true);
            this.manager.host.getContainer().setClipChildren(false);
            if (this.manager.getTouchHandler() != null && this.manager.getTouchHandler().view != null) {
                this.manager.getTouchHandler().view.setVisibility(View.GONE);
            }
            FeatureToggle2.logInfo("StickerOutOperateAction", "onScale showDelete:" + false);
            this.manager.host.getOverlay().setDeleteVisible(false);
            return true;
        } else if (view != null && view.getVisibility() == View.VISIBLE && this.manager.host.getOverlay().getContentView() != null && this.manager.host.getOverlay().getContentView().getVisibility() == View.GONE) {
            FeatureToggle2.logInfo("StickerOutOperateAction", "onScale showDelete:" + true);
            this.manager.host.getOverlay().setDeleteVisible(true);
        }

        // Vector2D.getAngle of the last accepted span and the current span.
        float angle = Vector2D.getAngle(this.lastPosition, detector.currentSpanVector);
        boolean result = false;
        float scaleFactor = detector.getScaleFactor();
        if (this.manager.controller.getCurrentTouchListener() != null) {
            // An exception from outRangeMove is logged and leaves result false, so the step counts
            // as rejected.
            try {
                result = this.manager.controller.getCurrentTouchListener().outRangeMove(scaleFactor, angle);
            } catch (Exception e) {
                FeatureToggle2.logException("mediasdk sticker", "#outRangeMove", e);
            }
        }
        // lastPosition moves on only when the listener accepts the step, so after a rejected step
        // the next angle is still taken from the last accepted span.
        if (result) {
            this.lastPosition.set(detector.currentSpanVector);
        }
        return result;
    }


    @Override
    public void onScaleEnd(View v, StickerGestureHandler detector) {
        FeatureToggle2.logInfo("StickerOutOperateAction", "onScaleEnd showDelete:" + false);
        // Runs whether or not a sticker was chosen; scalingSticker may be null here and is then
        // passed as null to setSelected2.
        this.manager.controller.host.getOverlay().setDeleteVisible(false);
        this.manager.host.setSelected2(false,this.scalingSticker);
        if(this.scalingSticker!=null)
            this.scalingSticker.updateMoveTime();


    }

    @Override
    public boolean onScaleBegin(View v, StickerGestureHandler detector) {
        List<StickerVm> allSticker=this.manager.getStickers();
        boolean findSticker = false;
        StickerVm sticker = null;
        if (allSticker != null && allSticker.size() > 0) {
            // Picks the same sticker onScale looks for: the last visible one in getStickers order.
            for (int i = allSticker.size() - 1; i >= 0; i--) {
                if( allSticker.get(i).getStickerView().getVisibility() == View.VISIBLE){
                    sticker= allSticker.get(i);
                    findSticker=true;
                    break;
                }
            }
        }

        if (findSticker) {
            this.scalingSticker = sticker;
            if(this.scalingSticker!=null)
                this.scalingSticker.touchStickerVmState = new StickerVmState(sticker.pivotXPos, sticker.pivotYPos, sticker.scale, sticker.angle);
            FeatureToggle2.logInfo("StickerOutOperateAction", "onScaleBegin showDelete:" + true);
            this.manager.controller.host.getOverlay().setDeleteVisible(true);
            // Seeds lastPosition with the starting span so the first onScale measures its angle
            // from here.
            this.lastPosition.set(detector.currentSpanVector);
            this.manager.host.setSelected2(true,this.scalingSticker);

        } else {
            this.scalingSticker = null;
        }
        // False when the list is null or empty or no sticker is visible, in which case
        // scalingSticker was set to null.
        return findSticker;
    }

}
