/*
 * Inflates the trim screen layout, finds its crop layout, top bar and frame strip, and links the
 * bar and strip back to this view through listener objects. setTrimVideoParams sets everything up
 * and starts playback, so player must be assigned first. getTrimVideoEditParam reads the selection
 * back, clamped to the allowed range and maximum length. Repeat mode must be set before the params
 * to take effect.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.view.SnapshotHelper;
import com.dalveren.sz.mediasdk.trim.view.TrimVideoViewCropLayout;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.component.PlayButtonView;
import com.dalveren.sz.player.component.PreviewImageView;
import com.dalveren.sz.player.controller.PlayerComponentContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * Video trimming view: top bar, crop layout and frame strip.
 */
public class SSZMediaTrimView extends LinearLayout {
    /** What the trimming page hears of the user's moves in the trim view. */
    public interface TrimAction {
        /** The highlight moved: chosen range left..right and the seek time, in ms. */
        void onSeekTime(int leftTime, int rightTime, int seekTime);

        /** The frame strip is being scrolled (state other than idle). */
        void onChange(int scrollState);

        /** A range thumb was dragged. */
        void adjustedTrimmer();

        /** The play-position line was dragged. */
        void movedSlider();
    }

    public interface TrimListener {

    }

    /**
     * Not created here; setTrimVideoParams writes its config and calls play on it.
     */
    public SSZBusinessVideoPlayer player;
    public PlayButtonView controlComponent;
    public PreviewImageView coverComponent;
    public PlayerComponentContainer playerController;
    public SnapshotHelper snapshotHelper;
    public MediaTrimFrameView frameView;
    public MediaTrimTopView topView;
    public TrimVideoParams trimParams;
    public TrimVideoViewCropLayout cropLayout;
    public TrimListener trimListener;
    public TrimAction action;

    /**
     * Setup clears this when the right range already reaches the maximum time, so afterwards true
     * means the strip repeats the clip.
     */
    public boolean repeatMode;
    /** Whether the video played when the page paused, so resuming restarts the frame strip. */
    public boolean wasPlaying;
    public boolean enabled = true;
    public int scrollOffset = 0;
    public int repeatCount = 0;
    public long pendingTime = -1;

    public SSZMediaTrimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    /**
     * Reads the trimParams field as well as params, so trimParams must be assigned first. Repeat
     * mode and params reach the strip before its time range, seek bar and thumbnails.
     */
    private void setupTrimFrameView(TrimVideoParams params) {
        // Example: rightRange 15000 with maximum 60000 keeps repeat on; rightRange 60000 turns it
        // off.
        repeatMode = repeatMode && trimParams.getRightRange() < trimParams.getTrimMaxTime();

        frameView.setRepeatMode(repeatMode);
        frameView.initParams(params);

        // Skipped when both saved values are 0; otherwise posted, so the scroll is restored after
        // this setup has finished.
        if ((trimParams.getScrollPosition() != 0 || trimParams.getOffset() != 0)) {
            Runnable viewThread = new ScrollPositionTask(this, params);
            this.post(viewThread);
        }

        // In repeat mode the strip spans to the maximum time instead of the right range, leaving
        // room for repeated copies.
        frameView.setTimeRange(params.getLeftRange(), repeatMode ? params.getTrimMaxTime() : params.getRightRange());

        frameView.setupRangeSeekBar(params);
        frameView.loadThumbnails(params, true);
        frameView.seekToTime(frameView.getChooseLeftTime(), false);
    }

    public void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_view_trimer, this, true);
        cropLayout = rootView.findViewById(R.id.visual_crop_view);
        topView = rootView.findViewById(R.id.trim_top_view);
        frameView = rootView.findViewById(R.id.trim_frame_view);
        topView.setMediaTopViewCallback(new TrimTopViewListener(this));
        frameView.setMediaFrameViewListener(new TrimFrameListener(this));
    }

    /**
     * Returns 0 when the strip or its seek bar is missing, or when the left time is not positive.
     */
    public long getChooseLeftTime() {
        if (frameView != null && frameView.getmRangeSeekBarView() != null && frameView.getChooseLeftTime() > 0) {
            return frameView.getChooseLeftTime();
        }
        return 0;
    }

    /**
     * Right minus left, e.g. 7000 - 2000 = 5000; 0 when the strip is not ready or the right time
     * is not positive.
     */
    public long getChooseTime() {
        if (frameView != null && frameView.getmRangeSeekBarView() != null && frameView.getChooseRightTime() > 0) {
            return frameView.getChooseRightTime() - frameView.getChooseLeftTime();
        }
        return 0;
    }

    public MediaTrimTopView getMediaTrimTopView() {
        return topView;
    }

    public SSZBusinessVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Empty string without a helper or file name; otherwise the cache controller builds the path
     * for that name.
     */
    public String getSnapshotPath() {
        return snapshotHelper != null && !FeatureToggle2.isEmpty(snapshotHelper.fileName)
                ? SSZMediaCacheManager.getInstance().controller.getFilePath(107, snapshotHelper.fileName) : "";
    }

    public View getThumbView() {
        return frameView.getThumbView();
    }

    /**
     * Returns a new object: source fields are copied only when trimParams is set, and the
     * selection only when the strip has a seek bar.
     */
    public TrimVideoParams getTrimVideoEditParam() {
        TrimVideoParams params = new TrimVideoParams();
        if (trimParams != null) {

            params.setVideoPath(trimParams.getVideoPath());
            params.setTrimMinTime(trimParams.getTrimMinTime());
            params.setTrimMaxTime(trimParams.getTrimMaxTime());

            params.setLeftRange(trimParams.getLeftRange());
            params.setRightRange(trimParams.getRightRange());
            params.setWidth(trimParams.getWidth());
            params.setHeight(trimParams.getHeight());
            params.setMute(trimParams.isMute());
        }

        if (frameView != null && frameView.getmRangeSeekBarView() != null) {

            RangeSeekBarView RangeSeekBarView = frameView.getmRangeSeekBarView();
            if (RangeSeekBarView != null) {
                params.setNormalizedMinValue(RangeSeekBarView.getNormalizedMinValue());
                params.setNormalizedMaxValue(RangeSeekBarView.getNormalizedMaxValue());
            } else {
                params.setNormalizedMinValue(trimParams.getNormalizedMinValue());
                params.setNormalizedMaxValue(trimParams.getNormalizedMaxValue());
            }

            long chooseLeftTime = frameView.getChooseLeftTime();
            long chooseRightTime = frameView.getChooseRightTime();
            long leftRange = trimParams.getLeftRange();
            long rightRange = trimParams.getRightRange();

            // If the chosen right end passes rightRange, the window slides left by the excess, but
            // not below leftRange: range 0..10000 and choice 4000..12000 give 2000..10000.
            long rangeTime = chooseRightTime - rightRange;

            if (rangeTime > 0) {
                chooseLeftTime = Math.max(leftRange, (chooseLeftTime - rangeTime));
                chooseRightTime = rightRange;
            }

            long trimTime = chooseRightTime - chooseLeftTime;

            // A window still longer than the maximum is cut from the right: maximum 5000 and
            // window 2000..10000 end at 7000; a maximum of 0 or less skips this.
            if (params.getTrimMaxTime() > 0 && trimTime > params.getTrimMaxTime()) {
                long extraTime = trimTime - params.getTrimMaxTime();
                chooseRightTime -= extraTime;
            }

            params.setChooseLeftTime(chooseLeftTime);
            params.setChooseRightTime(chooseRightTime);

            params.setScrollPosition(frameView.getScrollPos());
            params.setScrollPosition(frameView.getScrollPosition());
            params.setOffset(frameView.getScrollOffset());
        }
        return params;
    }

    public void setEffect(Renderable execution) {
        if (player != null) {
            player.setEffectInfo(execution);
        }
    }

    /**
     * Each step runs only when its component is present, so a view without a cover, snapshot
     * helper or player ignores that part.
     */
    public void setEntity(MediaEditBottomBarEntity entity) {
        // 显示封面，当视频播放没开始前
        if (coverComponent != null) {
            coverComponent.loadImageFromPath(entity.getCoverPath());
        }

        // snapshot name is the last segment of the media path
        if (snapshotHelper != null) {
            String[] segments = entity.getPath().split("/");
            // Example: "dir/b.mp4" gives "b.mp4" and "dir/clip/" gives "clip"; a path of only
            // slashes splits to an empty array, giving "tmp".
            snapshotHelper.fileName = segments.length > 0 ? segments[segments.length - 1] : "tmp";
        }

        //设置播放参数
        if (player != null) {
            Renderable renderable = MediaViewUtils.buildRenderable(entity);
            player.setEffectInfo(renderable);
        }
    }

    public void setMediaTrimViewAction(TrimAction action) {
        this.action = action;
    }

    public void setOnMediaTrimViewListener(TrimListener listener) {
        trimListener = listener;
    }

    /**
     * Read when setTrimVideoParams runs, so call this first; setup may still switch it off.
     */
    public void setRepeatMode(boolean isRepeate) {
        FeatureToggle2.log("SSZMediaTrimView", "repeate Mode = " + isRepeate);
        repeatMode = isRepeate;
    }

    /**
     * Static, so callers pass the view; only the top bar's flag changes, and the bar drops all
     * touches until the flag is set back.
     */
    public static void setTemporaryInteractionStopped(SSZMediaTrimView view, boolean isTempStop) {
        FeatureToggle2.i("SSZMediaTrimView", "temporary Stop User Interaction = " + isTempStop);
        if (isTempStop) {
            FeatureToggle2.i("MediaTrimTopView", "change ButtonClickEnabled = false");
            view.topView.buttonClickEnabled = false;
        } else {
            FeatureToggle2.i("MediaTrimTopView", "change ButtonClickEnabled = true");
            view.topView.buttonClickEnabled = true;
        }
    }

    public void setTrimVideoParams(TrimVideoParams param) {
        trimParams = param;

        setupTrimFrameView(param);
        topView.bindParams(trimParams);

        // Crop is turned on only with a rectangle and a positive width and height; otherwise the
        // crop layout keeps its earlier state.
        if (param.getVisualCropRect() != null && param.getWidth() > 0 && param.getHeight() > 0) {
            cropLayout.cropEnabled = true;
            cropLayout.cropRect = param.getVisualCropRect();
            cropLayout.videoHeight = param.getHeight();
            cropLayout.videoWidth = param.getWidth();
        }

        if (repeatMode) {
            // Example: maximum 60000 and rightRange 25000 give ceil(2.4) - 1 = 2 extra copies.
            repeatCount = (int) Math.ceil(param.getTrimMaxTime() * 1.0f / param.getRightRange()) - 1;
        }

        BaseBusinessVideoPlayer basePlayer = player;
        // Written before play() is called, so the start position is in place for playback.
        basePlayer.config.startPosition = trimParams.getChooseLeftTime();

        if (snapshotHelper != null) {
            snapshotHelper.updateTime(trimParams.getChooseLeftTime());
        }

        player.play(param.getVideoPath());
    }
}
