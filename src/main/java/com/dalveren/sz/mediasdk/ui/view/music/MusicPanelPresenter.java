/*
 * Drives the floating music panel of a capture tool. It adds the panel to the container, turns
 * music load states into panelState values through applyState, and shows or hides the panel from
 * tool callbacks. Showing or hiding sends event 1003 to toolWrapper, with the panel's left edge or
 * 0. bindMusic writes the chosen title and may show a duration tip, which hideTipRunnable clears
 * later. selectedMusic, panelState and active link these callbacks, and musicProvider is cast to
 * MusicInfoProviderImpl wherever it is read.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfig;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.RunnableTask;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

/**
 * @desc 音乐面板Presenter
 */
public class MusicPanelPresenter extends BaseToolPresenter {
    public MusicPanelLayout panelView;
    public final ViewGroup container;
    /**
     * Holds the last available flag from onStateChanged. A chosen music gives the panel full
     * opacity only while this is false.
     */
    public boolean active;

    public int panelState;
    public MagicApplyState magicModel;
    public MusicInfo selectedMusic;
    public TrackEventListener tracker;
    public MusicInfoProvider musicProvider;
    public View.OnLayoutChangeListener layoutChangeListener;

    public MusicPanelPresenter(ViewGroup container) {
        this.container = container;
        tracker = TrackEventSender.tracker;
        Context context = container.getContext();
        panelView = new MusicPanelLayout(context);
        panelView.setPadding(FeatureToggle2.dpToPx(context, 10),
                FeatureToggle2.dpToPx(context, 12),
                FeatureToggle2.dpToPx(context, 10),
                FeatureToggle2.dpToPx(context, 10));
        container.addView(panelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // The panel starts hidden until a callback expands it.
        panelView.setVisibility(View.INVISIBLE);
        panelView.setOnClickListener(new PanelClickListener(this));
        layoutChangeListener = new PanelLayoutChangeListener(this);
        panelView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
        if (musicInfo != null) {
            // States -2 and -1 reset the panel to no music. States 1, 2, 4 and 5 show loading, and
            // state 6 shows the chosen music. Any other state leaves the panel unchanged.
            switch (musicInfo.state) {
                case -2:
                case -1:
                    applyState(musicInfo, 0);
                    break;

                case 1:
                case 2:
                case 4:
                case 5:
                    applyState(musicInfo, 1);
                    break;

                case 6:
                    applyState(musicInfo, 2);
                    break;

                default:
                    break;
            }
        } else {
            applyState(null, 0);
        }
    }

    @Override
    public void onSubItemChanged(ToolConfig config) {
        this.setExpanded(this.selectedMusic != null);

    }

    @Override
    public void onIndexChanged(int index) {
        // Passes true to setExpanded only for tool index 2.
        this.setExpanded(2 == index);

    }

    @Override
    public void onReset() {
        setExpanded(true);
        panelView.setEnabled(true);
    }

    @Override
    public void onStateChanged(int contentState, boolean available) {
        this.active = available;
        boolean selectedState;
        boolean expanded;
        boolean enabled;
        // While available is true, toolWrapper must be non-null, because its media type is read
        // below without a check.
        if (available) {
            // A loading panel counts as selected. A chosen music counts only when the provider
            // holds one with source type 2.
            switch (this.panelState) {
                case 1:
                    selectedState = true;
                    break;

                case 2:
                    MusicInfoProviderImpl provider = (MusicInfoProviderImpl) musicProvider;
                    selectedState = provider.mSelectedMusicInfo != null && provider.mSourceType == 2;
                    break;

                default:
                    selectedState = false;
                    break;
            }

            boolean filtersReady;

            filtersReady = this.magicModel != null
                    && !FeatureToggle2.isEmptyMusicId(this.magicModel.entity.getMediaMagicModel().getMusicId());

            boolean notInvertedMode =
                    toolWrapper.getMediaType().equals("video")
                            && toolWrapper.getTrackCount() <= 0;
            // The panel is shown dimmed only when all of these hold: content state 1001, a
            // selection, a magic effect carrying a non-empty music id, video media, and a track
            // count of zero or less. Otherwise it hides.
            if (contentState == 1001 && selectedState && filtersReady && notInvertedMode) {
                this.onExpand();
                panelView.setEnabled(false);
            } else {
                this.onCollapse();
            }
        } else {
            if (toolWrapper != null) {
                int mediaTypeCode = this.getMediaTypeCode(toolWrapper.getMediaType());
                int currentState = toolWrapper.getCurrentState();
                // This reduces to media type code 2 together with either state 0 or a chosen
                // music. Example: code 2, state 1 and a chosen music expand the panel.
                expanded = mediaTypeCode == 2
                        && (currentState == 0
                        || (currentState == 2 || currentState == 3) && this.selectedMusic != null
                        || this.selectedMusic != null);
                if (expanded) {
                    this.onExpand();
                } else {
                    this.onCollapse();
                }

                // Full opacity only when the panel is not loading and the track count is zero or
                // less.
                enabled = this.panelState != 1 && toolWrapper.getTrackCount() <= 0;
                panelView.setEnabled(enabled);
            }
        }
    }

    @Override
    public void onRelease() {
        if (toolWrapper != null && musicProvider != null) {
            String type = toolWrapper.getMediaType();
            // Tracking runs only for video, on a background thread through bolts Task. The
            // business id and the media type are passed as the runnable's songId and source.
            if ("video".equals(type)) {
                String bizId = toolWrapper.getBusinessId();
                MusicTrackRunnable runnable = new MusicTrackRunnable(
                        this,
                        bizId,
                        type,
                        musicProvider
                );
                bolts.Task.callInBackground(new RunnableTask(runnable));
            }
        }
    }

    @Override
    public void onRegionAdapted(AdaptRegion adaptRegion) {
        Context context = container.getContext();
        int padding = FeatureToggle2.dpToPx(context, 10);
        int topPadding = adaptRegion.getMarginTop() + FeatureToggle2.dpToPx(context, 15);
        // The top padding is the region's top margin plus 15 dp, replacing the constructor's 12
        // dp, so the panel sits below that margin.
        panelView.setPadding(padding, topPadding, padding, padding);
    }

    @Override
    public void onMagicEffectChanged(MagicApplyState model) {
        this.magicModel = model;
    }

    @Override
    public void onEnter() {
        setExpanded(selectedMusic != null);
    }

    @Override
    public void onExit() {
        setExpanded(false);
        panelView.setEnabled(false);
    }

    @Override
    public void onCollapse() {
        if (toolWrapper != null) {
            toolWrapper.sendEvent(1003, 0);
        }

        // Hiding with INVISIBLE also clears any tip at once through
        // MusicPanelLayout.setVisibility.
        panelView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onExpand() {
        if (toolWrapper != null) {
            toolWrapper.sendEvent(1003, panelView.getLeft());
        }

        panelView.setVisibility(View.VISIBLE);
    }

    // 应用状态：0 未选择音乐，1 加载中，2 已选择音乐
    public final void applyState(MusicInfo apply, int state) {
        this.panelState = state;
        boolean selectedState;
        switch (state) {
            case 0:
                // Clears the selection through bindMusic and restores full opacity.
                panelView.setEnabled(true);
                this.bindMusic(null);
                break;

            case 1:
                panelView.setEnabled(false);
                panelView.setEnabled(false);
                // Loading swaps the icon for the progress bar and hides the divider; bindMusic
                // swaps them back.
                panelView.titleView.setText(AppTools.getString(R.string.media_sdk_loading));
                panelView.iconView.setVisibility(View.GONE);
                panelView.progressBar.setVisibility(View.VISIBLE);
                panelView.setDivVisible(false);
                break;

            case 2:
                // toolWrapper must be non-null here. The panel gets full opacity only if
                // onStateChanged last reported unavailable and the track count is zero or less.
                selectedState = !this.active && toolWrapper.getTrackCount() <= 0;
                panelView.setEnabled(selectedState);
                this.bindMusic(apply);
                break;

            default:
                break;
        }

    }

    // 绑定歌曲文字，必要时显示时长提示
    public final void bindMusic(MusicInfo music) {
        // Each call first resets the title, icon, progress bar and divider, which ends any loading
        // display.
        this.selectedMusic = music;
        panelView.titleView.setText(AppTools.getString(R.string.media_sdk_btn_name_add_music));
        panelView.iconView.setVisibility(View.VISIBLE);
        panelView.progressBar.setVisibility(View.GONE);
        panelView.setDivVisible(false);

        if (music == null) {
            panelView.setTitle(AppTools.getString(R.string.media_sdk_btn_name_add_music));
            panelView.setSelected(false);
        } else {
            panelView.setTitle(music.getMusicTitle());
            panelView.setSelected(true);
            panelView.setDivVisible(true);

            //ToolWrapper为null，不显示文字。
            if (this.toolWrapper == null) {
                return;
            }
            // Music with source type 2 gets no tip, and neither does a missing toolWrapper or a
            // missing config.
            int musicSourceType = ((MusicInfoProviderImpl) musicProvider).mSourceType;
            if (musicSourceType == 2) {
                return;
            }

            String bizId = toolWrapper.getBusinessId();
            SSZMediaCameraConfig cameraConfig = MediaViewUtils.getCameraConfig(bizId);
            SSZMediaMusicConfig musicConfig = MediaViewUtils.getMusicConfig(bizId);
            if (cameraConfig == null || musicConfig == null) {
                return;
            }
            long musicDuration = MusicInfoProviderImpl.getMusicDuration(music);

            int minDuration = cameraConfig.getMinDuration();
            int maxDuration = cameraConfig.getMaxDuration();
            int timeLimit = musicConfig.getTipDuration();
            int x = timeLimit * 1000;

            // The tip limit is multiplied by 1000. It must lie within the camera's minimum and
            // maximum durations, and the music must not exceed it. Example: a limit of 15 gives
            // 15000. With limits of 3000 to 60000, music of 12000 shows a 12 second tip and music
            // of 20000 shows none.
            if (x >= minDuration && x <= maxDuration && musicDuration <= x) {
                int seconds = (int) (musicDuration / 1000);
                // Any earlier pending hide is cancelled, so the new tip gets its full 5000 ms
                // before hideTipRunnable hides it.
                panelView.tipView.removeCallbacks(panelView.hideTipRunnable);
                panelView.bubbleView.setVisibility(View.VISIBLE);
                panelView.tipView.setVisibility(View.VISIBLE);
                panelView.tipView.setText(AppTools.getFormattedString(R.string.media_sdk_tip_music_maxlimitation, seconds));
                panelView.tipView.postDelayed(panelView.hideTipRunnable, 5000);
            }
        }
    }

}
