/*
 * Connects the shared sticker manager to the duration screen. StickerDurationPanel passes a host
 * and an empty map to StickerManager. StickerDurationCallback is the layer that places sticker
 * views in the view's item container and records shape changes in hasChangedStickers. On layout it
 * also refreshes the tooltip, stops GIF playback shortly afterwards and registers text stickers
 * with their trim range. StickerDurationHost gives the manager the source view, the executor and
 * this callback, and sends selection to onStickerClick and the trim presenter. It delays mask
 * saving on removal and passes show, hide and action events to StickerActions.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerActions;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerLayer;
import com.dalveren.sz.mediasdk.sticker.StickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerViewHelper;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class StickerDurationPanel extends StickerManager {
    public StickerDurationPanel(Context context, StickerDurationHost host) {
        // Each panel gets its own new, empty map.
        super(context, host, new HashMap<>());
    }


    public static class StickerDurationCallback implements StickerLayer {

        public SSZMediaStickerDurationView durationView;

        public StickerDurationCallback(SSZMediaStickerDurationView view) {
            durationView = view;
        }

        @Override
        public void onStickerAdded(StickerVm stickerVm, int index) {
            StickerViewHelper.bindSticker(this, stickerVm, index);
        }

        @Override
        public ViewGroup getStickerContainer() {
            return durationView.getItemContainer();
        }

        @Override
        public int[] getLocation() {
            // The location is always the origin, so no container offset is applied.
            return new int[]{0, 0};
        }


        @Override
        public void prepareStickerTouch() {

        }

        @Override
        public void onStickerLaidOut(StickerVm stickerVm) {
            FeatureToggle2.i("StickerDurationView", "add Sticker");
            // Re-show the selection mask when the currently selected sticker is added again
            if (stickerVm.equals(durationView.currentStickerVm) && stickerVm.getStickerView() != null
                    && stickerVm.getStickerView().isSelected()) {
                // The tooltip is refreshed only for the current sticker when its view is selected.
                durationView.tooltipView.updateBounds(stickerVm);
            }
            if (StickerType.Gif.code == stickerVm.getType() && stickerVm.getStickerView() != null) {
                // Expects the GIF sticker view to contain R.id.gif_image of type
                // SSZMediaGifImageView; GifStopTask is then posted 20 ms later.
                SSZMediaGifImageView imageView = (SSZMediaGifImageView) stickerVm.getStickerView().findViewById(R.id.gif_image);
                imageView.postDelayed(new GifStopTask(durationView, imageView), 20L);
            }
            if (stickerVm instanceof TextEditInfo) {
                // The range array holds start at index 0 and end at index 1.
                long[] range = durationView.getStickerTrimRange(stickerVm);
                long start = range[0];
                long end = range[1];
                durationView.stickerTrimPresenter.addTextSticker((TextEditInfo) stickerVm, start, end);
            }

        }

        @Override
        public void onStickerShapeChanged(StickerVm stickerVm) {
            if (durationView.hasChangedStickers.contains(stickerVm)) {
                // Removing before adding keeps at most one entry per sticker, compared with
                // equals.
                durationView.hasChangedStickers.remove(stickerVm);
            }
            durationView.hasChangedStickers.add(stickerVm);
            // Flags that a sticker changed, and the tooltip follows the sticker only while its
            // view is selected.
            durationView.isStickerSwitched = true;
            if (stickerVm.getStickerView() != null) {
                View stickerView = stickerVm.getStickerView();
                if (stickerView.isSelected()) {
                    durationView.tooltipView.updateBounds(stickerVm);
                }
                FeatureToggle2.i("StickerDurationView", " onStickerChanged view.isSelected():" + stickerView.isSelected()
                        + " selectMaskView.getVisibility():" + durationView.tooltipView.getVisibility());
            }
        }

        @Override
        public void setDeleteVisible(boolean visible) {

        }

        @Override
        public void updateMoveState(boolean enable) {
            StickerViewHelper.setVisible(this, enable);
        }


        @Override
        public void updateEditState(boolean enable) {
            StickerViewHelper.setEnabled(this, enable);
        }


        @Override
        public void addStickerView(View view) {
            // Views go into the same item container that getStickerContainer returns, sized to
            // their content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            durationView.getItemContainer().addView(view, layoutParams);
        }

        @Override
        public View getDeleteView() {
            // The duration view itself serves as the delete view.
            return durationView;
        }

        @Override
        public ViewGroup getContentView() {
            // No content view is provided.
            return null;
        }
    }

    public static class StickerDurationHost implements StickerHost {
        /**
         * Starts empty; getIcons returns this same list, so changes by callers are shared.
         */
        public List<StickerIcon> stickerIcons = new ArrayList<>();
        public final StickerDurationCallback callback;

        public StickerDurationHost(StickerDurationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void addPlugin(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {
            // The plugin is ignored; adding one is treated as a click on the sticker.
            callback.durationView.onStickerClick(stickerVm);
        }

        @Override
        public void removePlugin(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {

        }

        @Override
        public ViewGroup getContainer() {
            return callback.durationView.getSourceView();
        }

        @Override
        public StickerLayer getOverlay() {
            return callback;
        }

        @Override
        public Executor getExecutor() {
            return callback.durationView.executor;
        }

        @Override
        public void removeSticker(StickerVm stickerVm) {
            if (stickerVm != null && stickerVm.getStickerView() != null) {
                // Nothing happens when the sticker or its view is null; otherwise MaskSaveTask
                // goes to the view's executor after a 300 ms delay posted on the sticker view.
                stickerVm.getStickerView().postDelayed(() -> callback.durationView.executor.execute(new MaskSaveTask(callback.durationView, stickerVm)), 300L);
            }

        }

        @Override
        public void setSelected2(boolean selected, StickerVm stickerVm) {
            SSZMediaStickerDurationView durationView = callback.durationView;
            // A selection with a null sticker skips the click but still reaches the presenter;
            // deselection does nothing.
            if (selected && stickerVm != null) {
                durationView.onStickerClick(stickerVm);
            }
            if (selected) {
                durationView.stickerTrimPresenter.onStickerGesture(selected, stickerVm);
            }
        }

        @Override
        public List<StickerIcon> getIcons() {
            return stickerIcons;
        }

        @Override
        public void onShow() {
            // Show and hide attach and detach this host from StickerActions, and refresh and
            // release map to show and hide.
            StickerActions.attach(this);
        }

        @Override
        public void onHide() {
            StickerActions.detach(this);
        }

        @Override
        public void onActionStart(String type, int update) {
            StickerActions.setLabel(this, type, update);
        }

        @Override
        public void onActionEnd(String type, int update) {
            StickerActions.setLabelValue(this, type, update);
        }

        @Override
        public void release() {
            StickerActions.hide(this);
        }

        @Override
        public void refresh() {
            StickerActions.show(this);
        }
    }
}
