/*
 * Lets the user set when one sticker or text item shows within the video's trimmed range, with
 * every sticker of the page laid out on the same timeline. onCreate reads the intent extras and
 * fits each sticker's TrimVideoParams into the video's chosen range. It records each sticker's
 * duration in durationMap, hands the video and current-sticker params to durationView, then builds
 * and prepares the player that durationView and its presenter share. The callbacks in
 * mediaTrimViewAction only raise interaction flags, and reportEditStatus later reports them.
 * Leaving by back either asks to discard changes, when durationView.isStickerSwitched is set, or
 * cancels and reports per-sticker durations. onPause stores the playing state in
 * durationView.wasPlaying, and onResume reads it back.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationViewHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationPlayerListener;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationPlaybackListener;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.FirstUpdateRunnable;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerDurationView;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.component.PlayerViewComponent;
import com.dalveren.sz.player.controller.PlayerComponentContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.ixtefen.android.appkit.tools.AppTools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 单个可编辑贴纸修改 timeline 和 裁剪timeline
 */
public class SSZMediaStickerDurationActivity extends BaseActivity implements NotchListener {

    private static final String TAG = "SSZMediaStickerDurationActivity";

    public static final int INITIAL_VALUE = 0;

    /**
     * Stays "" until onCreate reads extra "jobid"; used for every tracking call and handed to
     * durationView at the end of onCreate.
     */
    public String jobId = "";

    /**
     * Sticker being edited; onCreate swaps it for the equal instance held in stickerTrimParamList,
     * so later edits reach the list element.
     */
    public StickerVm currentStickerVm;
    /**
     * Each entry's TrimVideoParams is created or rewritten in place by onCreate, so the view and
     * StickerTrimSyncTask see the adjusted values.
     */
    public List<SSZMediaStickerTrimParam> stickerTrimParamList;
    /**
     * Set only when extra "source" holds a MediaEditBottomBarEntity; while null, the view event,
     * save and back-dialog tracking are skipped.
     */
    public MediaEditBottomBarEntity bottomBarEntity;

    public SSZMediaStickerDurationView durationView;

    /**
     * Sticker id to duration text, filled once in onCreate; reportStickerDurations starts the sync
     * task only when this and the list are non-null.
     */
    public Map<String, String> durationMap;
    /**
     * The video's own trim; its chooseLeft/chooseRight times bound every sticker range computed in
     * onCreate.
     */
    public TrimVideoParams trimParams;
    /**
     * Params of the current sticker, or a clone of trimParams when that sticker isn't matched in
     * the list.
     */
    public TrimVideoParams stickerTrimParams;
    /**
     * Copied from trimParams; onResume checks that this file still exists.
     */
    public String videoPath = null;

    /**
     * Shared tracker captured once at creation.
     */
    public TrackEventListener tracker;
    public String identifyId;
    /** The sub page the duration screen was opened from (extra "pre_sub_page_name"), for tracking. */
    public String preActivityName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FeatureToggle2.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_sticker_duration);
        // Navigation bar color can only be set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.media_sdk_black));
        }
        tracker = TrackEventSender.tracker;

        durationView = findViewById(R.id.media_sticker_duration_view);
        durationView.setMediaTrimViewAction(mediaTrimViewAction);
        // adaptNotchLayout receives the callbacks from this registration; onWindowFocusChanged
        // asks for a refresh.
        NotchManager.getInstance().register(this, this); //初始化刘海屏结构
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            trimParams = (TrimVideoParams) bundle.getSerializable("trim");
            MediaTrimTopView mediaTrimTopView = durationView.getMediaTrimTopView();
            if (mediaTrimTopView != null) {
                // Done icon shown and next button hidden; the title shows only when trimParams
                // carries a non-empty one.
                mediaTrimTopView.getIvDone().setVisibility(View.VISIBLE);
                if (trimParams != null && !TextUtils.isEmpty(trimParams.getTitle())) {
                    mediaTrimTopView.getTvTitle().setText(trimParams.getTitle());
                    mediaTrimTopView.getTvTitle().setVisibility(View.VISIBLE);
                }
                mediaTrimTopView.getTvNext().setVisibility(View.GONE);
            } else {
                FeatureToggle2.info(TAG, "mediaTrimTopView = null");
            }
            jobId = bundle.getString("jobid");
            identifyId = bundle.getString("identifyId", "");
            preActivityName = bundle.getString("pre_sub_page_name", "");
            currentStickerVm = (StickerVm) bundle.getSerializable("current_stickerVm");
            stickerTrimParamList = (List<SSZMediaStickerTrimParam>) bundle.getSerializable("list_stickerVms");

            if (bundle.containsKey("source")) {
                Parcelable parcelable = bundle.getParcelable("source");
                if (parcelable instanceof MediaEditBottomBarEntity) {
                    bottomBarEntity = (MediaEditBottomBarEntity) parcelable;
                }
            }
            // A new map on each creation, so durations from an earlier instance never carry over.
            durationMap = new HashMap<>();
            if (trimParams != null) {
                videoPath = trimParams.getVideoPath();
                // Runs before any clone below, so every clone starts from the state it leaves.
                MediaViewUtils.initTrimParams(trimParams);
                try {
                    FeatureToggle2.info("StickerDurationView", "== mTrimVideoParams : " + trimParams.toString());
                    // Fallback for the current sticker: stays a plain clone of the video params
                    // when no list entry equals currentStickerVm.
                    TrimVideoParams tmpStickerTrimVideoParam = trimParams.clone();

                    if (currentStickerVm != null && stickerTrimParamList != null) {
                        // Chosen video span; it is the max trim time of every sticker and the
                        // divisor of the pixel scale below.
                        long videoTrimDuration = trimParams.getChooseRightTime() - trimParams.getChooseLeftTime();
                        for (int i = 0; i < stickerTrimParamList.size(); i++) {

                            SSZMediaStickerTrimParam sticker = stickerTrimParamList.get(i);
                            TrimVideoParams stickerTrimVideoParams;
                            // A sticker with no params gets a clone spanning the whole chosen
                            // range, normalized 0 to 1, at least 1000 long.
                            if (sticker.getTrimVideoParams() == null) {
                                // 避免空指针
                                stickerTrimVideoParams = trimParams.clone();
                                stickerTrimVideoParams.setNormalizedMaxValue(1f);
                                stickerTrimVideoParams.setNormalizedMinValue(0f);
                                stickerTrimVideoParams.setNormalizedLineValue(0f);
                                stickerTrimVideoParams.setLeftRange(trimParams.getChooseLeftTime());
                                stickerTrimVideoParams.setRightRange(trimParams.getChooseRightTime());
                                stickerTrimVideoParams.setTrimMinTime(1000);
                                stickerTrimVideoParams.setTrimMaxTime(videoTrimDuration);
                                sticker.setTrimVideoParams(stickerTrimVideoParams);
                                durationMap.put(sticker.getStickerVm().id, String.valueOf(stickerTrimVideoParams.getDuration()));
                            } else {
                                stickerTrimVideoParams = sticker.getTrimVideoParams();
                                //这里需要判断duration的左右坐标的 极大值比极小值大， 才能赋值
                                FeatureToggle2.info("StickerDurationView", "== stickerTrimParam : " + stickerTrimVideoParams.toString());


                                // Sticker range lies wholly outside the chosen range (touching an
                                // end counts as outside). Its duration is recorded unchanged, and
                                // continue also skips the current-sticker match below, so such a
                                // sticker falls back to the clone.
                                if (stickerTrimVideoParams.getChooseRightTime() <= trimParams.getChooseLeftTime() ||
                                        stickerTrimVideoParams.getChooseLeftTime() >= trimParams.getChooseRightTime()) {
                                    FeatureToggle2.info("StickerDurationView", "== stickerTrimParam 不在有效范围");
                                    durationMap.put(sticker.getStickerVm().id, String.valueOf(stickerTrimVideoParams.getDuration()));
                                    continue;
                                } else {
                                    // Maps the clipped sticker range to bar positions. Example: if
                                    // the screen is 1080, dpToPxFloat(20.5f) gives 61.5 and
                                    // dpToPx(11) gives 33, then the padded width is 957 and the
                                    // margin width 891. A video of 0 to 10000 gives a scale of
                                    // 0.0891. A sticker of 2000 to 6000 has an offset of 178.2 and
                                    // a bar of 534.6, plus 66 and dpToPx(4)=12, making 612.6. So
                                    // min is about 0.186 and max about 0.640.
                                    double normalizedMaxValue;
                                    double bottomBarItemWidth = FeatureToggle2.dpToPx(this, 11);
                                    double bottomBarItemComputeMargin;

                                    int screenWidth = FeatureToggle2.getScreenWidth(this);
                                    int screenWidthExcludePadding = (int) (screenWidth - FeatureToggle2.dpToPxFloat(this, 20.5f) * 2);
                                    int screenWidthExcludeMargin = screenWidthExcludePadding - 2 * (int) bottomBarItemWidth;
                                    bottomBarItemComputeMargin = 2 * bottomBarItemWidth;
                                    double scale = (double) (screenWidthExcludeMargin) / videoTrimDuration;
                                    // Clipping to the chosen range; the check above guarantees
                                    // newLeft < newRight.
                                    long newLeft = Math.max(trimParams.getChooseLeftTime(), stickerTrimVideoParams.getChooseLeftTime());
                                    long newRight = Math.min(trimParams.getChooseRightTime(), stickerTrimVideoParams.getChooseRightTime());

                                    double longerOffset = newLeft - trimParams.getChooseLeftTime();
                                    double longerOffsetAfterScale = longerOffset * scale;
                                    double barWidthAfterScale = (newRight - newLeft) * scale + longerOffsetAfterScale;
                                    double barWidthComputeMargin = barWidthAfterScale + bottomBarItemComputeMargin;
                                    double barWidthWithPadding = barWidthComputeMargin + FeatureToggle2.dpToPx(this, 4);

                                    double normalizedMinValue = longerOffsetAfterScale / screenWidthExcludePadding;
                                    double bottomNormalizedMaxValue = barWidthWithPadding / screenWidthExcludePadding;
                                    // A bar running past the right edge is pinned at 1, and its
                                    // start moves left by the excess, not below 0. For example,
                                    // max 1.05 and min 0.3 become 1 and 0.25.
                                    if (bottomNormalizedMaxValue > 1f) {
                                        normalizedMaxValue = 1f;
                                        if (normalizedMinValue > 0f) {
                                            double offsetDelta = bottomNormalizedMaxValue - normalizedMaxValue;
                                            normalizedMinValue = Math.max(0f, normalizedMinValue - offsetDelta);
                                        }
                                    } else {
                                        normalizedMaxValue = bottomNormalizedMaxValue;
                                    }
                                    stickerTrimVideoParams.setNormalizedMaxValue(normalizedMaxValue);
                                    stickerTrimVideoParams.setNormalizedMinValue(normalizedMinValue);
                                    // The playhead line starts at the sticker's start.
                                    stickerTrimVideoParams.setNormalizedLineValue(normalizedMinValue);
                                    stickerTrimVideoParams.setTrimMinTime(1000);
                                    stickerTrimVideoParams.setTrimMaxTime(videoTrimDuration);
                                    stickerTrimVideoParams.setLeftRange(trimParams.getChooseLeftTime());
                                    stickerTrimVideoParams.setRightRange(trimParams.getChooseRightTime());
                                    // The stored sticker times are overwritten with the clipped
                                    // ones, so the list now holds the range as shown.
                                    stickerTrimVideoParams.setChooseLeftTime(newLeft);
                                    stickerTrimVideoParams.setChooseRightTime(newRight);
                                    // Duration recorded after the clip, unlike the out-of-range
                                    // case, which keeps the old one.
                                    durationMap.put(sticker.getStickerVm().id, String.valueOf(stickerTrimVideoParams.getDuration()));
                                }
                            }

                            // Matched by equals, not identity; currentStickerVm and
                            // stickerTrimParams then point at the list's own objects.
                            if (currentStickerVm.equals(sticker.getStickerVm())) {
                                currentStickerVm = sticker.getStickerVm();
                                tmpStickerTrimVideoParam = stickerTrimVideoParams;
                            }
                        }
                    }
                    stickerTrimParams = tmpStickerTrimVideoParam;
                    FeatureToggle2.info("StickerDurationView", "== mStickerTrimVideoParams : " + stickerTrimParams.toString());
                    // The view gets the params first, then the current sticker, then the list.
                    durationView.applyTrimParams(trimParams, stickerTrimParams);
                    durationView.setCurrentStickerVm(currentStickerVm);
                    durationView.setSSZMediaStickerTrimParams(stickerTrimParamList);

                    durationView.setMediaEditBottomBarEntity(bottomBarEntity);
                } catch (CloneNotSupportedException e) {
                    FeatureToggle2.info(TAG, " initData CloneNotSupportedException :" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                FeatureToggle2.info(TAG, "mTrimVideoParams = null ");
                // Without video params, nothing is normalized; the map holds each existing
                // duration, or "" where a sticker has no params.
                for (int i = 0; i < stickerTrimParamList.size(); i++) {
                    TrimVideoParams stickerTrimVideoParams = stickerTrimParamList.get(i).getTrimVideoParams();
                    durationMap.put(stickerTrimParamList.get(i).getStickerVm().id, stickerTrimVideoParams == null ? "" : String.valueOf(stickerTrimVideoParams.getDuration()));
                }
            }
            // Set whether or not trimParams was present.
            durationView.setOnMediaTrimViewListener(new StickerDurationListener(this));
        } else {
            FeatureToggle2.info(TAG, "finish : bundle = null");
            finish();
        }

        // 初始化播放器
        SSZMediaStickerDurationView view = durationView;
        // The player is created and tied to the activity lifecycle even when there is no entity;
        // it is only prepared below.
        String playerTag = MediaViewUtils.getPlayerTagFromIntent(getIntent());
        FeatureToggle2.info("StickerDurationView", "attach SSZBusinessVideoPlayer  " + playerTag);
        SSZBusinessVideoPlayer player = view.player = new SSZBusinessVideoPlayer(this, playerTag);
        getLifecycle().addObserver(player);
        // This reads the entity held by the view, not this activity's bottomBarEntity field.
        if (view.bottomBarEntity == null) {
            FeatureToggle2.info("StickerDurationView", "initPlayer fail : mMediaEditBottomBarEntity = null");
        } else {
            view.player.setContainer((FrameLayout) view.findViewById(R.id.video_container));
            view.player.setLooping(false);
            SSZBusinessVideoPlayer businessPlayer = view.player;
            // Loads without starting; playback begins at the video's chosen left time, or 0 when
            // the view has no trim params.
            businessPlayer.autoPlay = false;
            businessPlayer.applyDataSource(view.bottomBarEntity.getPath());
            MediaViewUtils.applyEntityToPlayer(view.player, view.bottomBarEntity);
            PlayerComponentContainer componentContainer = new PlayerComponentContainer(view.getContext());
            PlayerViewComponent viewComponent = new PlayerViewComponent(view.trimFrameView.getLytBrMenu());
            // Controller events go to DurationViewHolder, player state to DurationPlayerListener,
            // and playback events to DurationPlaybackListener, all bound to the same view.
            viewComponent.eventListener = new DurationViewHolder(view);
            componentContainer.addComponent(viewComponent);
            view.player.setController(componentContainer);
            BaseBusinessVideoPlayer basePlayer = view.player;
            basePlayer.stateListener = new DurationPlayerListener(view);
            basePlayer.businessListener = new DurationPlaybackListener(view);
            TrimVideoParams viewTrimParams = view.trimParams;
            long startTime = viewTrimParams != null ? viewTrimParams.getChooseLeftTime() : 0L;
            basePlayer.config.startPosition = startTime;
            view.player.prepare();
        }
        // The presenter uses the same player instance as the view.
        view.stickerTrimPresenter.player = view.player;

        durationView.setEffect(MediaViewUtils.buildRenderable(bottomBarEntity, false));
        FeatureToggle2.info("StickerDurationView", "update UI for the first time ");
        // View.post queues the first UI update on the main thread, so it runs after onCreate
        // returns.
        durationView.post(new FirstUpdateRunnable(durationView));

        if (bottomBarEntity != null) {
            // "photo" when the picture type starts with "image"; any other type counts as "video".
            String mediaType = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
            FeatureToggle2.info(TAG, "mediaType = " + mediaType);

            JsonArray stickerIds = new JsonArray();
            JsonArray textContents = new JsonArray();
            if (stickerTrimParamList != null) {
                // Text stickers that are TextEditInfo add their text; any other sticker adds its
                // id.
                for (SSZMediaStickerTrimParam sticker : stickerTrimParamList) {
                    StickerVm vm = sticker.getStickerVm();
                    if (vm.getType() == StickerType.Text.code && vm instanceof TextEditInfo) {
                        textContents.add(((TextEditInfo) vm).getText());
                    } else {
                        stickerIds.add(vm.id);
                    }
                }
            }
            tracker.reportDurationView(jobId, mediaType, getIndexNumber(), stickerIds, textContents, true);
        } else {
            FeatureToggle2.info(TAG, "mMediaEditBottomBarEntity = null");
        }

        durationView.setJobId(jobId);
    }

    // 跟用户交互行为有关的标识位
    public boolean stoppedVideo; // 用户暂停视频
    public boolean playedVideo; // 用户点击播放视频
    public boolean adjustedTrimmer; // 用户左右拖拽调整选择范围
    public boolean movedFocusFrame; // 用户拖动方框
    public boolean movedSlider; // 用户移动进度条

    /**
     * Callbacks from durationView; each sets a flag except seekTrimView, which moves the trim
     * frame.
     */
    public SSZMediaStickerDurationView.MediaTrimViewAction mediaTrimViewAction = new SSZMediaStickerDurationView.MediaTrimViewAction() {
        @Override
        public void playClicked() {
            stoppedVideo = true;
        }

        @Override
        public void seekTrimView(long currentPos, long leftPos, long rightPos) {
            // Only the current position is used; the left and right bounds are ignored here.
            durationView.trimFrameView.seekToTime(currentPos, false);
        }

        @Override
        public void seekTrimTo(long leftPos, long rightPos, int currentPos) {
            movedSlider = true;
        }

        @Override
        public void firstMoveFocusFrame() {
            movedFocusFrame = true;
        }

        @Override
        public void stopMoveSliderTouch(long leftPos, long rightPos, long currentPos) {
            movedSlider = true;
        }

        @Override
        public void moveThumb() {
            adjustedTrimmer = true;
        }

        @Override
        public void moveSlider() {
            movedSlider = true;
        }
    };

    /**
     * Reports one edit event for a sticker. Text-type stickers must be TextEditInfo, or the cast
     * throws; they report size, color name, text, font name and accumulate. Other stickers report
     * their id. Both send the chosen times narrowed to int.
     */
    public static void trackStickerEdit(SSZMediaStickerDurationActivity activity, StickerVm currentVm, TrimVideoParams trimParams) {
        if (currentVm.type == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) currentVm;
            int colorId = textEditInfo.getFontColorId();
            String color = FeatureToggle2.getColorName(colorId);
            FontPickerHelper fontPickerHelper = FontPickerHelper.instance;
            FeatureToggle2.info(TAG, "Report font style: " + fontPickerHelper.getFontName(textEditInfo.getFontId()));
            MediaTrackReporter.InstanceHolder.INSTANCE.reportTextInfo(
                    MediaViewUtils.getBusinessId(activity.jobId),
                    "duration_edit_page",
                    TrackUtils.getPrePageTagWithPreActivity(activity.jobId, activity.preActivityName),
                    activity.jobId,
                    currentVm.accumulate,
                    textEditInfo.getTextSize(),
                    color,
                    textEditInfo.getText(),
                    1,
                    (int) trimParams.getChooseLeftTime(),
                    (int) trimParams.getChooseRightTime(),
                    "edit",
                    fontPickerHelper.getFontName(textEditInfo.getFontId())
            );
        } else {
            MediaTrackReporter.InstanceHolder.INSTANCE.reportStickerInfo(
                    MediaViewUtils.getBusinessId(activity.jobId),
                    "duration_edit_page",
                    TrackUtils.getPrePageTagWithPreActivity(activity.jobId, activity.preActivityName),
                    activity.jobId,
                    1,
                    currentVm.id,
                    (int) trimParams.getChooseLeftTime(),
                    (int) trimParams.getChooseRightTime(),
                    "edit");
        }
    }

    /**
     * Packs the five interaction flags into one JSON event.
     */
    public final void reportEditStatus() {
        JsonObject eventParams = new JsonObject();
        eventParams.addProperty("stopped_video", stoppedVideo);
        eventParams.addProperty("played_video", playedVideo);
        eventParams.addProperty("adjusted_trimmer", adjustedTrimmer);
        eventParams.addProperty("moved_focus_frame", movedFocusFrame);
        eventParams.addProperty("moved_slider", movedSlider);

        tracker.reportDurationEdit(jobId, eventParams, getIndexNumber());
    }

    /**
     * One-based position of the media item: position 0 gives 1, and no entity also gives 1.
     */
    public final int getIndexNumber() {
        int indexNumber = 1;
        if (bottomBarEntity != null) {
            indexNumber += bottomBarEntity.getPosition();
        }
        FeatureToggle2.info(TAG, "indexNumber = " + indexNumber);
        return indexNumber;
    }

    /** The page the duration screen was opened from, as tracking names it. */
    public String getReportSource() {
        return TrackUtils.getPrePageTagWithPreActivity(jobId, preActivityName);
    }

    /**
     * Sends one save event per sticker, filling either the text or the sticker JSON and leaving
     * the other empty. With no trim params, the sticker spans 0 to the entity duration; the video
     * does the same unless the trimmer entity has params. Example: video 1000 to 5000 and sticker
     * 4000 to 8000 overlap, giving duration 1000. Ranges that only touch are not in the video, and
     * their duration is 0.
     */
    public final void reportStickerDurations() {
        if (bottomBarEntity != null) {
            String mediaType = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
            if (stickerTrimParamList != null) {
                for (SSZMediaStickerTrimParam sticker : stickerTrimParamList) {
                    StickerVm vm = sticker.getStickerVm();
                    JsonObject textParams = new JsonObject();
                    JsonObject stickerParams = new JsonObject();

                    long stickerStartTime = 0L;
                    long stickerEndTime = bottomBarEntity.getDuration();
                    long videoStartTime = 0L;
                    long videoEndTime = bottomBarEntity.getDuration();
                    if (sticker.getTrimVideoParams() != null) {
                        TrimVideoParams trimParams0 = sticker.getTrimVideoParams();
                        stickerStartTime = trimParams0.getChooseLeftTime();
                        stickerEndTime = trimParams0.getChooseRightTime();
                    }
                    if (bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                        videoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
                        videoEndTime = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
                    }
                    boolean inVideo = videoStartTime < stickerEndTime && videoEndTime > stickerStartTime;
                    FeatureToggle2.info(TAG, "sticker in video = " + inVideo);
                    long duration = 0;
                    if (inVideo) {
                        // Reads the same sources as above, so the overlap test below repeats the
                        // inVideo test.
                        long stickerStartTime0 = 0;
                        long stickerEndTime0 = bottomBarEntity.getDuration();
                        long videoStartTime0 = 0;
                        long videoEndTime0 = bottomBarEntity.getDuration();

                        if (sticker.getTrimVideoParams() != null) {
                            TrimVideoParams trimParams0 = sticker.getTrimVideoParams();
                            stickerStartTime0 = trimParams0.getChooseLeftTime();
                            stickerEndTime0 = trimParams0.getChooseRightTime();
                        }
                        if (bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                            videoStartTime0 = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
                            videoEndTime0 = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
                            duration = videoEndTime0 - videoStartTime0;
                        }

                        FeatureToggle2.info(TAG, "getStickerIsInVideo: videoStartTime = " + videoStartTime0);
                        FeatureToggle2.info(TAG, "getStickerIsInVideo: videoEndTime = " + videoEndTime0);
                        FeatureToggle2.info(TAG, "getStickerIsInVideo: stickerStartTime = " + stickerStartTime0);
                        FeatureToggle2.info(TAG, "getStickerIsInVideo: stickerEndTime = " + stickerEndTime0);
                        FeatureToggle2.info(TAG, "getStickerIsInVideo: duration = " + duration);

                        if (!(videoStartTime0 < stickerEndTime0 && videoEndTime0 > stickerStartTime0)) {
                            FeatureToggle2.info(TAG, "getStickerIsInVideo: sticker or text has abnormal time ");
                            duration = 0;
                        } else {
                            long newLeft = Math.max(stickerStartTime0, videoStartTime0);
                            long newRight = Math.min(stickerEndTime0, videoEndTime0);
                            duration = newRight - newLeft;
                        }
                        FeatureToggle2.info(TAG, "duration = " + duration);
                    }
                    if (vm.getType() == StickerType.Text.code && vm instanceof TextEditInfo) {
                        TextEditInfo textEditInfo = (TextEditInfo) vm;
                        textParams.addProperty("text_content", textEditInfo.getText());
                        textParams.addProperty("move_time", textEditInfo.moveTime);
                        textParams.addProperty("rotate_time", textEditInfo.rotateTime);
                        textParams.addProperty("resize_time", textEditInfo.resizeTime);
                        textParams.addProperty("duration", duration);
                        textParams.addProperty("text_accumulate", textEditInfo.accumulate);
                        textParams.addProperty("in_video", inVideo);
                    } else {
                        stickerParams.addProperty("sticker_id", vm.id);
                        stickerParams.addProperty("move_time", vm.moveTime);
                        stickerParams.addProperty("rotate_time", vm.rotateTime);
                        stickerParams.addProperty("resize_time", vm.resizeTime);
                        stickerParams.addProperty("duration", duration);
                        stickerParams.addProperty("sticker_accumulate", vm.accumulate);
                        stickerParams.addProperty("in_video", inVideo);
                    }

                    tracker.reportDurationSave(jobId, textParams, mediaType, getIndexNumber(), stickerParams);
                }
            }
        }

        // Runs even when bottomBarEntity is null; the sync task runs on a background thread
        // through bolts Task, wrapped as a Callable.
        if (durationMap != null && stickerTrimParamList != null) {
            bolts.Task.callInBackground(java.util.concurrent.Executors.callable(new StickerTrimSyncTask(this)));
        }
    }

    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        // Height passed is 2*36+6 = 78dp; the resulting top margin goes on trimTopView, whose
        // params must be LinearLayout.LayoutParams for the cast.
        AdaptRegion adaptRegion = MediaViewUtils.computeAdaptRegion(this, FeatureToggle2.dpToPx(this, 2 * 36 + 6), notchInfo, true);
        int marginTop = adaptRegion.getMarginTop();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) durationView.trimTopView.getLayoutParams();
        layoutParams.topMargin = marginTop;
        durationView.trimTopView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean releaseResource(boolean isFromBack) {
        FeatureToggle2.info("StickerDurationView", "onDestroy");
        durationView.released = true;
        MediaTrimFrameView trimFrameView = durationView.trimFrameView;
        if (trimFrameView != null) {
            trimFrameView.release();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        FeatureToggle2.info(TAG, "release resource");
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public String getJobId() {
        return jobId;
    }

    @Override
    public boolean handleBackPressed() {
        FeatureToggle2.info(TAG, "backKey Pressed ");
        if (durationView.isStickerSwitched) {
            DialogConfig.Builder builder = new DialogConfig.Builder();
            builder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm);
            builder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel);
            builder.negativeEnable = true;
            builder.message = AppTools.getString(R.string.media_sdk_trim_back_toast);
            DialogConfig backDiscardChangeDialog = builder.build();
            DialogModule dialogShower = SdkHelper.moduleRegistry.dialogModule;
            ((DialogModule) dialogShower).show(this,
                    backDiscardChangeDialog, new DiscardChangesCallback(this));

            if (bottomBarEntity != null) {
                String mediaType = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                tracker.reportBackDialogShow(jobId, mediaType, getIndexNumber());
            }
        } else {
            setResult(RESULT_CANCELED, null);
            finish();
            reportEditStatus();
            reportStickerDurations();
        }
        return true;
    }

    @Override
    public void onPause() {
        FeatureToggle2.info(TAG, "onPause");
        FeatureToggle2.info("StickerDurationView", "onPause");
        boolean wasPlaying = durationView.wasPlaying = durationView.player.isPlaying();
        MediaTrimFrameView trimFrameView = durationView.trimFrameView;
        if (trimFrameView != null && wasPlaying) {
            trimFrameView.pauseProgress();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        FeatureToggle2.info(TAG, "onResume");
        if (videoPath != null) {
            File file = new File(videoPath);
            if (!file.exists()) {
                DialogConfig.Builder builder = new DialogConfig.Builder();
                builder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm);
                builder.message = AppTools.getString(R.string.media_sdk_toast_file_deleted);
                DialogConfig confirmDialog = builder.build();
                DialogModule dialogShower = SdkHelper.moduleRegistry.dialogModule;
                ((DialogModule) dialogShower).show(this,
                        confirmDialog, new ConfirmCallback(this));
            } else {
                FeatureToggle2.info("StickerDurationView", "onResume");
                MediaTrimFrameView trimFrameView = durationView.trimFrameView;
                if (trimFrameView != null && durationView.wasPlaying && !durationView.player.paused) {
                    trimFrameView.startProgress();
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            NotchManager.getInstance().refresh(this, this);
        }

        super.onWindowFocusChanged(hasFocus);
    }

}
