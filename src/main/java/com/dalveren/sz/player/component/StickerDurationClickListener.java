/*
 * Click handler for a PlayerViewComponent used in the sticker duration editor. When the
 * component's event listener, a DurationViewHolder, is set and the playhead lies outside the
 * chosen trim range, it seeks the duration view's player to the left trim time and starts it.
 * Otherwise it toggles the controller. Afterwards it syncs the editor UI with the player's paused
 * flag: it either pauses players and stickers, or hides the thumb, tooltip and sticker selection
 * and sets a flag on the owning activity.
 */
package com.dalveren.sz.player.component;

import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.StickerDurationListener;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationViewHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerDurationView;
import com.dalveren.sz.player.controller.PlayerWrapper;

import java.util.Objects;

public final class StickerDurationClickListener implements View.OnClickListener {
    public final PlayerViewComponent playComponent;

    public StickerDurationClickListener(PlayerViewComponent playComponent) {
        this.playComponent = playComponent;
    }

    @Override
    public final void onClick(View v) {
        PlayerViewComponent.ViewEventListener eventListener = playComponent.eventListener;
        // Labelled block: break handled skips the play/pause toggle once playback has been
        // restarted at the range start.
        handled:
        {
            if(eventListener != null) {
                // The cast assumes the listener is a DurationViewHolder; any other implementation
                // throws ClassCastException.
                DurationViewHolder holder = (DurationViewHolder) eventListener;
                FeatureToggle2.i("StickerDurationView", "videoPlayer click by self");
                boolean restarted;
                // restart from the chosen left time instead of toggling playback
                long position = holder.durationView.player.getCurrentPosition();
                // The range is left-inclusive and right-exclusive. With left 1000 and right 5000,
                // positions 999 and 5000 both restart at 1000, while 3000 falls through to the
                // toggle.
                if(position < holder.durationView.trimFrameView.getChooseLeftTime()
                        || position >= holder.durationView.trimFrameView.getChooseRightTime()) {
                    SSZMediaStickerDurationView durationView = holder.durationView;
                    durationView.player.seekTo(durationView.trimFrameView.getChooseLeftTime());
                    holder.durationView.player.start();
                    SSZMediaStickerDurationView view = holder.durationView;
                    // Moves the trim view's indicator to the same left time so the UI matches the
                    // player.
                    view.trimFrameView.seekToTime(view.trimFrameView.getChooseLeftTime(), false);
                    restarted = true;
                } else {
                    restarted = false;
                }
                if(restarted) {
                    break handled;
                }
            }
            PlayerWrapper controller = playComponent.controller;
            if(controller != null) {
                controller.togglePlayPause();
            }
        }

        // Runs after either branch, so it sees the player state left by the restart or by the
        // toggle.
        PlayerViewComponent.ViewEventListener listener = playComponent.eventListener;
        if(listener != null) {
            DurationViewHolder holder = (DurationViewHolder) listener;
            // Reads the duration view's player, not the component's controller, to choose which UI
            // state to show.
            if(holder.durationView.player.paused) {
                FeatureToggle2.i("StickerDurationView", "item click, player state : pause");
                SSZMediaStickerDurationView.pausePlayersAndStickers(holder.durationView);
            } else {
                FeatureToggle2.i("StickerDurationView", "item click, player state : play");
                holder.durationView.trimFrameView.setNeedDrawThumb(false);
                View seekBarView = holder.durationView.trimFrameView.getmRangeSeekBarView();
                if (seekBarView != null) {
                    // Redraws so the hidden thumb disappears at once.
                    seekBarView.invalidate();
                }
                SSZMediaStickerDurationView durationView = holder.durationView;
                Objects.requireNonNull(durationView);
                durationView.trimFrameView.getTvTime().setText(AppTools.getString(R.string.media_sdk_guide_duration));
                StickerVm sticker = holder.durationView.currentStickerVm;
                if(sticker != null && sticker.getStickerView() != null) {
                    holder.durationView.currentStickerVm.getStickerView().setSelected(false);
                }
                holder.durationView.tooltipView.setVisibility(View.GONE);
                SSZMediaStickerDurationView.OnMediaTrimViewListener callback = holder.durationView.trimViewListener;
                if(callback != null) {
                    // The cast assumes the trim callback is a StickerDurationListener; the flag is
                    // set on that listener's activity.
                    StickerDurationListener activityCallback = (StickerDurationListener) callback;
                    FeatureToggle2.i("SSZMediaStickerDurationActivity", "click to play");
                    activityCallback.activity.playedVideo = true;
                }
                SSZMediaStickerDurationView current = holder.durationView;
                // Deselects the current sticker through the trim controller's host, after its
                // sticker view was deselected above.
                current.stickerTrimController.host.setSelected2(false, current.currentStickerVm);
            }
        }
    }
}
