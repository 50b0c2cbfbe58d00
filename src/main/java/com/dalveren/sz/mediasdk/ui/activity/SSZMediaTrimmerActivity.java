/*
 * Runs a video trimming screen. onCreate reads the trim parameters, job id, source entity and
 * flags from the launching intent, then builds the trim view's player with snapshot, cover and
 * play-button components and sets up audio trim parameters for any attached music. The inner
 * TrimActionImpl receives the trim view's callbacks: seeks move the music selection, and moves set
 * report flags that reportTrimBack and reportTrimEdit later send as JSON. The fromSource extra (0,
 * 1 or 2) decides which top-bar buttons show, whether back opens a confirm dialog and which
 * tracking calls run. Request 105 results either forward OK data and finish, or report and clear
 * the flags, while pause and resume save and restore frame progress and check that the video file
 * still exists.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.TitleEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;
import com.dalveren.sz.mediasdk.trim.TrimPlaybackListener;
import com.dalveren.sz.mediasdk.trim.TrimPlaybackListener2;
import com.dalveren.sz.mediasdk.trim.TrimProgressListener;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.view.SnapshotHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.player.business.PlayerResumeStrategy;
import com.dalveren.sz.player.component.PlayButtonView;
import com.dalveren.sz.player.component.PreviewImageView;
import com.dalveren.sz.player.controller.PlayerComponentContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * NotchManager gets this page as its listener in onCreate and is refreshed whenever the window
 * gains focus, and it then calls adaptNotchLayout to push the top bar below the cutout.
 */
public class SSZMediaTrimmerActivity extends BaseActivity implements NotchListener {
    public static final String TAG = SSZMediaTrimmerActivity.class.getSimpleName();
    /**
     * Starts empty and is replaced by the "jobid" extra in onCreate; it keys every tracking call,
     * the SSZMediaManager job lookup and the TitleEvent match that closes this page.
     */
    public String jobId = "";
    /**
     * Read from "track_from_source" and used only by the trimmer page-view report at the end of
     * onCreate.
     */
    public int trackFromSource = 0;
    /**
     * Either the result of clone() on the music's own params or a freshly built default in
     * onCreate; onSeekTime moves its selection start, and onCreate finally stores it in the bottom
     * bar's trimmer entity.
     */
    public TrimAudioParams trimAudioParams;
    /**
     * Comes from the serializable "trim" extra and may be null; getChooseDuration and
     * onActivityResult read it without a null check, so they rely on the intent having carried it.
     */
    public TrimVideoParams videoParams;
    public MusicInfo musicInfo;
    public MediaEditBottomBarEntity bottomBarEntity;

    public SSZMediaTrimView trimView;
    /**
     * The "source" parcelable; only a MediaEditBottomBarEntity is used, and any other type leaves
     * bottomBarEntity null.
     */
    public Object sourceEntity;
    /**
     * Sources 0 and 2 show Done, hide Next, go fullscreen and ask before leaving on back; source 2
     * uses the template reports with zero-based positions, and source 1 is labelled
     * "media_library" in reports.
     */
    public int fromSource;
    /**
     * Passed unchanged to reportTrimEditMedia as the trimmer type.
     */
    public int trimmerType = 1;

    /**
     * Set only when video params exist and at least one media job is open; onResume checks that
     * the file exists only when this is non-null.
     */
    public String videoPath = null;

    // 是否回来过编辑页面
    public boolean returnedFromEdit;

    // reportTrimmerStats的参数
    public boolean reportStoppedVideo;
    /**
     * Each flag is sent as a JSON boolean by reportTrimBack and, for template sources, by
     * reportTrimEdit; onActivityResult clears all of them after a request 105 result, so each
     * visit reports afresh.
     */
    public boolean reportPlayedVideo;
    public boolean reportAdjustedTrimmer;
    public boolean reportMovedFocusFrame;
    public boolean reportMovedSlider;

    /**
     * Read from "template_id"; a non-empty value turns on the trim view's repeat mode.
     */
    public String templateId;
    /**
     * When true, confirming discard in the back dialog sets result code 101 before finishing.
     */
    public boolean keyReseek;
    /**
     * Assigned in onCreate only after the trim view has been wired, so reporting methods depend on
     * onCreate having reached that point.
     */
    public TrackEventListener trackReporter;
    /** The sub page the trimmer was opened from (extra "pre_sub_page_name"). */
    public String preActivity = "";

    /**
     * Passed to the trim view right after the layout is inflated, so its callbacks reach this
     * page's fields.
     */
    public final TrimActionImpl trimViewAction = new TrimActionImpl();

    /**
     * Inner class so the trim view's callbacks can write the outer page's report flags and audio
     * params directly.
     */
    public final class TrimActionImpl implements SSZMediaTrimView.TrimAction {
        /** The page whose report flags the trim view's moves set. */
        public final SSZMediaTrimmerActivity activity = SSZMediaTrimmerActivity.this;

        /**
         * Keeps the music aligned with the video: the music selection start is the video time
         * minus the offset at which music starts. For example, currentTime 5000 and offset 2000
         * give 3000, while currentTime 1500 gives -500, which is clamped to 0.
         */
        @Override
        public void onSeekTime(int currentTime, int duration, int cursorTime) {
            try {
                // Without music or audio params there is nothing to align, so the seek is ignored
                // here.
                if (musicInfo != null && trimAudioParams != null) {
                    long musicTrimOffset = (long) currentTime
                            - trimAudioParams.getMusicPlayTimeOffsetVideo();
                    musicTrimOffset = musicTrimOffset <= 0 ? 0 : musicTrimOffset;
                    trimAudioParams.setSelectionStartByTrimmerOffsetTime(
                            musicTrimOffset);
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed, so a bad audio state never interrupts the
                // trim view's seek.
                FeatureToggle2.logInfo(TAG, "onSeekTime():" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Any scroll state counts as moving the focus frame.
         */
        @Override
        public void onChange(int scrollState) {
            reportMovedFocusFrame = true;
        }

        @Override
        public void adjustedTrimmer() {
            reportAdjustedTrimmer = true;
        }

        @Override
        public void movedSlider() {
            reportMovedSlider = true;
        }
    }

    /**
     * Static check of whether the chosen range differs from a reference. With checkMusic false it
     * returns false at once, because the result starts equal to checkMusic. Otherwise the
     * reference is, in order, the entity's saved trim params, the entity's full duration, the
     * page's own videoParams, or none (false).
     */
    public static boolean checkHasTrim(SSZMediaTrimmerActivity activity, boolean checkMusic,
                                       TrimVideoParams videoParams) {
        boolean hasTrimmed = checkMusic;

        if (checkMusic) {
            if (activity.bottomBarEntity != null) {
                // 存在剪切信息，和剪切信息对比，判断是否发生裁剪
                if (activity.bottomBarEntity.getTrimmerEntity() != null
                        && activity.bottomBarEntity.getTrimmerEntity().getTrimVideoParams()
                        != null) {
                    TrimVideoParams trimVideoParams =
                            activity.bottomBarEntity.getTrimmerEntity().getTrimVideoParams();
                    // Either end moving counts as a trim, e.g. saved 1000..6000 against chosen
                    // 1000..5500 gives true.
                    hasTrimmed =
                            videoParams.getChooseLeftTime() != trimVideoParams.getChooseLeftTime()
                                    || videoParams.getChooseRightTime() != trimVideoParams.getChooseRightTime();
                } else { //没有剪切信息，判断时长是否发生裁剪
                    // With no saved trim, a range of 0..duration is untouched: for duration 10000,
                    // 0..10000 gives false, while 500..10000 gives true.
                    hasTrimmed =
                            videoParams.getChooseLeftTime() != 0 || videoParams.getChooseRightTime() != activity.bottomBarEntity.getDuration();
                }
            } else if (activity.videoParams != null) {
                hasTrimmed =
                        videoParams.getChooseLeftTime() != activity.videoParams.getChooseLeftTime()
                                || videoParams.getChooseRightTime() != activity.videoParams.getChooseRightTime();
            } else {
                // No entity and no page video params leaves nothing to compare, so no trim is
                // reported.
                hasTrimmed = false;
            }

        }
        FeatureToggle2.logInfo(TAG, "checkHasTrim = " + hasTrimmed);

        return hasTrimmed;
    }

    /**
     * Prefers the trim view's live chosen time and falls back to right minus left of the params
     * only when that is not positive and a right end is set. For example, a view time of 0 with
     * 1000..4000 gives 3000; any result below zero becomes 0.
     */
    public int getChooseDuration() {
        int currentVideoTime = (int) trimView.getChooseTime();
        if (currentVideoTime <= 0 && videoParams.getChooseRightTime() > 0) {
            currentVideoTime = (int) (videoParams.getChooseRightTime() - videoParams.getChooseLeftTime());
        }
        if (currentVideoTime <= 0) {
            currentVideoTime = 0;
        }
        FeatureToggle2.logInfo(TAG,
                "current video left time = " + videoParams.getChooseLeftTime() + " | right time = "
                        + videoParams.getChooseRightTime() + " | duration = " + currentVideoTime);
        return currentVideoTime;
    }

    /**
     * EventBus delivers this on the main thread; a TitleEvent whose title equals this job id
     * closes the trimmer along with the page that posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMediaActivityFinishMsg(TitleEvent messageEvent) {
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.title) && messageEvent.title
                .equals(jobId)) {
            FeatureToggle2.logInfo(TAG, "MediaActivity finish lead to trimActivity finish");
            finish();
        }
    }

    /**
     * One-based position for tracking: entity position 0 gives 1, and no entity gives 1. Template
     * reports subtract 1 again to send the zero-based index.
     */
    public final int getEditPosition() {
        return bottomBarEntity != null ? bottomBarEntity.getPosition() + 1 : 1;
    }

    /**
     * Sends one report per visible top-bar button, so the set of events follows the visibility set
     * in onCreate. Runs at the end of onCreate and again after returning from request 105 without
     * OK.
     */
    public final void reportTopViewClicks() {
        MediaTrimTopView topView = trimView.getMediaTrimTopView();
        if (topView == null) {
            return;
        }

        if (topView.getIvClose().getVisibility() == View.VISIBLE) {
            // Source 0 reports the close as coming from the library; every other source reports it
            // as coming from the edit page.
            if (fromSource == 0) {
                trackReporter.reportCloseFromLibrary(jobId, getEditPosition());
            } else {
                trackReporter.reportCloseFromEdit(jobId, getEditPosition());
            }
        }
        if (topView.getIvDone().getVisibility() == View.VISIBLE) {
            trackReporter.reportDoneClick(jobId, getEditPosition());
        }

        if (topView.getTvNext().getVisibility() == View.VISIBLE) {
            trackReporter.reportNextClick(jobId, getEditPosition());
        }
    }

    /**
     * Template sources only; unlike reportTrimBack it leaves out adjusted_trimmer and sends a
     * zero-based position.
     */
    public final void reportTrimEdit() {
        if (fromSource == 2) {
            JsonObject builder = new JsonObject();
            builder.addProperty("stopped_video", reportStoppedVideo);
            builder.addProperty("played_video", reportPlayedVideo);
            builder.addProperty("moved_slider", reportMovedSlider);
            builder.addProperty("moved_focus_frame", reportMovedFocusFrame);
            trackReporter.reportTemplateMediaEdit(jobId, builder, templateId, getEditPosition() - 1);
        }
    }

    public final void reportTrimBack() {
        JsonObject jsonObjectBuilder = new JsonObject();
        jsonObjectBuilder.addProperty("stopped_video", reportStoppedVideo);
        jsonObjectBuilder.addProperty("played_video", reportPlayedVideo);
        jsonObjectBuilder.addProperty("adjusted_trimmer", reportAdjustedTrimmer);
        jsonObjectBuilder.addProperty("moved_focus_frame", reportMovedFocusFrame);
        jsonObjectBuilder.addProperty("moved_slider", reportMovedSlider);
        String sourceType = fromSource == 1 ? "media_library" : "media_edit";

        // A visit that came back from the edit page is tagged "media_edit_back" whatever the
        // source; otherwise source 1 maps to "media_library" and all others to "media_edit".
        String backType = this.returnedFromEdit ? "media_edit_back" : sourceType;
        trackReporter.reportTrimEditMedia(jobId, trimmerType, jsonObjectBuilder,
                backType, getEditPosition());
    }

    /**
     * Asks whether to discard changes; cancelable controls whether the dialog can be dismissed
     * without a choice. The callback gets an int choice, where 1 confirms and 0 or 2 both count as
     * cancel.
     */
    public void showBackDialog(boolean cancelable) {
        DialogConfig.Builder dialogBuilder = new DialogConfig.Builder();
        dialogBuilder.positiveText = AppTools.getResourceString(R.string.media_sdk_btn_confirm);
        dialogBuilder.negativeText = AppTools.getResourceString(R.string.media_sdk_btn_cancel);
        dialogBuilder.cancelable = cancelable;
        dialogBuilder.message = AppTools.getResourceString(R.string.media_sdk_trim_back_toast);
        final DialogConfig dialogConfig = dialogBuilder.build();
        ResultCallback choiceCallback = new ResultCallback() {
            @Override
            public void onResult(Object choice) {
                int result = (int) choice;
                switch (result) {
                    case 1:
                        FeatureToggle2.logInfo(TAG, "Close page:Confirm to discard changes");
                        // The 101 result tells the caller that the key_reseek request was
                        // abandoned.
                        if (keyReseek) {
                            setResult(101);
                        }
                        // The previous-page tag is read before finish(); finish only schedules the
                        // close, so the fields used by the reports below are still set.
                        String prepage = TrackUtils.getPrePageTagWithPreActivity(jobId, preActivity);
                        finish();

                        // 上报 media_trimmer_stats
                        if (fromSource == 2) {
                            // Template sources send an abandon event plus the edit stats; other
                            // sources send the back stats.
                            trackReporter.reportTemplateTrimAbandon(jobId, templateId, false);
                            reportTrimEdit();
                        } else {
                            reportTrimBack();
                        }

                        // The position is zero-based for template sources and one-based otherwise,
                        // matching the other template and non-template reports.
                        MediaTrackReporter.InstanceHolder.INSTANCE
                                .reportVideoTrimAbandon(MediaViewUtils.getBusinessId(jobId),
                                        "trimmer_edit_page", prepage, jobId, getChooseDuration(),
                                        fromSource == 2 ? getEditPosition() - 1 : getEditPosition(),
                                        fromSource);

                        // The music change is tracked only when an entity exists, using the trim
                        // view's current edit params together with the audio params.
                        if (bottomBarEntity != null) {
                            MediaViewUtils.trackMusicChangedWithParams(
                                    trackReporter,
                                    jobId,
                                    bottomBarEntity,
                                    "video_trim_cancel",
                                    bottomBarEntity.getPosition() + 1,
                                    trimAudioParams,
                                    trimView.getTrimVideoEditParam(),
                                    bottomBarEntity.getMusicTrimmed());
                        }

                        break;
                    case 0:
                    // Cancel keeps the page open and only records the discard-cancel with the
                    // current chosen duration.
                    case 2:
                        FeatureToggle2.logInfo(TAG, "Close Page:Cancel to discard changes");
                        if (fromSource == 2) {
                            trackReporter
                                    .reportTemplateDiscard(jobId, getChooseDuration(),
                                            getEditPosition() - 1);
                        } else {
                            trackReporter
                                    .reportDiscard(jobId, getChooseDuration(), getEditPosition());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        SdkHelper.moduleRegistry.dialogModule.show(this, dialogConfig, choiceCallback);
    }

    /**
     * Returning false keeps notch adaptation active for this page.
     */
    @Override
    public boolean isNotchAdaptDisabled() {
        return false;
    }

    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        // The region is computed against a 78 dp reference height; only its top margin is applied
        // to the top bar.
        AdaptRegion region = MediaViewUtils
                .computeAdaptRegion(this,
                        FeatureToggle2.dpToPx(this, 78), notchInfo, true);
        int marginTop = region.getMarginTop();
        // The cast requires the top view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) trimView.topView.getLayoutParams();
        layoutParams.topMargin = marginTop;
        trimView.topView.setLayoutParams(layoutParams);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Frees only the frame view here; the player is released separately by releasePlayer. Always
     * reports success.
     */
    @Override
    public boolean releaseResource(boolean isAppForeground) {
        if (trimView.frameView != null) {
            trimView.frameView.release();
        }
        FeatureToggle2.logInfo(TAG, "release resource：audioPlayer & videoPlayer & MediaTrimView");
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set for any result, so later back reports from this page use "media_edit_back".
        returnedFromEdit = true;
        if (requestCode == 105) {
            // On OK the edit page's data is forwarded and the trimmer closes too. Otherwise the
            // trimmer duration (right range minus left range, e.g. 2000..9000 gives 7000) is
            // reported as "media_edit_back" and the top-bar clicks are reported again.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                // 没有导出, 回到剪切页
                trackReporter
                        .reportTrimmerDuration(jobId, (int) (videoParams.getRightRange() - videoParams.getLeftRange()),
                                "media_edit_back", false, getEditPosition());
                reportTopViewClicks();
            }
            // 重置标记
            FeatureToggle2.logInfo(TAG, "reset report state");
            // Cleared after request 105 so the next back or edit report only counts actions taken
            // after returning.
            reportPlayedVideo = false;
            reportStoppedVideo = false;
            reportMovedSlider = false;
            reportAdjustedTrimmer = false;
            reportMovedFocusFrame = false;
        }
        FeatureToggle2.logInfo(TAG,
                "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order matters: source callbacks run before inflation, the player is wired before the
     * extras are read, and reports go out after the top bar's visibility is final.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureToggle2.logInfo(TAG, " onCreate");
        if (getIntent() != null && getIntent().getExtras() != null) {
            // fromSource is read this early so the TrimmerManager callbacks for the right source
            // run before the layout exists; it is read again from the same extras below.
            fromSource = getIntent().getExtras().getInt("from_source", 0);
        }
        final TrimmerManager trimmerRegistry = TrimmerManager.getInstance();
        // Each callback registered for this source gets the activity before setContentView.
        if (trimmerRegistry.callbackMap.containsKey(fromSource)) {
            final List<TrimmerManager.TrimCallback> callbacks = trimmerRegistry.callbackMap
                    .get(fromSource);
            if (callbacks != null) {
                for (TrimmerManager.TrimCallback callback : callbacks) {
                    callback.onCreate(this);
                }
            }
        }
        setContentView(R.layout.media_sdk_activity_trimmer);
        // The navigation bar color setter exists only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.media_sdk_black));
        }
        trimView = findViewById(R.id.media_trim_view);
        trimView.setMediaTrimViewAction(trimViewAction);
        Bundle bundle = null;

        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            bundle.getString("jobid", "");
        }

        // init trimView player
        String playerTag = MediaViewUtils.getPlayerTagFromIntent(getIntent());
        // The player is tied to the activity lifecycle through the observer and is identified by
        // the tag taken from the intent.
        SSZBusinessVideoPlayer player = trimView.player = new SSZBusinessVideoPlayer(this, playerTag);
        getLifecycle().addObserver(player);
        Context context = trimView.getContext();
        FrameLayout videoContainer = trimView.findViewById(R.id.video_container);
        // RESTART on resume, with autoplay off through both the field and the setter, so playback
        // starts only when the user acts.
        trimView.player.resumeStrategy = PlayerResumeStrategy.RESTART;
        trimView.player.setContainer(videoContainer);
        trimView.player.autoPlay = false;
        trimView.player.setAutoPlay(false);
        trimView.player.setVolume("TRACK_VIDEO", 1.0F);
        // An existing controller is reused; the components below are then added to it.
        if (trimView.playerController == null) {
            trimView.playerController = new PlayerComponentContainer(context);
        }
        // Components are added in order: snapshot helper, cover image, then the play button, whose
        // control events go to the trim view through TrimPlaybackListener.
        trimView.snapshotHelper = new SnapshotHelper();
        trimView.playerController.addComponent(trimView.snapshotHelper);
        trimView.coverComponent = new PreviewImageView(context);
        trimView.playerController.addComponent(trimView.coverComponent);
        trimView.controlComponent = new PlayButtonView(context);
        trimView.controlComponent.setControlEventListener(new TrimPlaybackListener(trimView));
        trimView.playerController.addComponent(trimView.controlComponent);
        trimView.player.setController(trimView.playerController);
        // State changes and business progress are routed back to the trim view.
        trimView.player.stateListener = new TrimPlaybackListener2(trimView);
        trimView.player.businessListener = new TrimProgressListener(trimView);

        FeatureToggle2.setViewVisible(trimView.getThumbView(), false);

        trackReporter = TrackEventSender.tracker;
        NotchManager.getInstance().register(this, this);
        trimView.setOnMediaTrimViewListener(new TrimmerViewListener(this));
        Intent intent = getIntent();
        Bundle bundleTemp = intent.getExtras();
        if (bundleTemp != null) {
            // A missing "trim" extra leaves videoParams null; the log records which case occurred.
            videoParams = (TrimVideoParams) bundleTemp.getSerializable("trim");

            FeatureToggle2.logInfo(TAG, " trim video params is null ? = " + (videoParams == null));
            fromSource = bundleTemp.getInt("from_source", 0);
            trackFromSource = bundleTemp.getInt("track_from_source");
            templateId = bundleTemp.getString("template_id");
            keyReseek = bundleTemp.getBoolean("key_reseek");
            preActivity = bundleTemp.getString("pre_sub_page_name", "");
            FeatureToggle2.logInfo(TAG, "resource from " + fromSource);
            // Sources 0 and 2 show Done and, when present, the params' title, and hide Next.
            if (fromSource == 0 || fromSource == 2) {
                MediaTrimTopView topView = trimView.getMediaTrimTopView();
                if (topView != null) {
                    topView.getIvDone().setVisibility(View.VISIBLE);
                    if (videoParams != null && !TextUtils.isEmpty(videoParams.getTitle())) {
                        topView.getTvTitle().setText(videoParams.getTitle());
                        topView.getTvTitle().setVisibility(View.VISIBLE);
                    }
                    topView.getTvNext().setVisibility(View.GONE);
                }
            }
            jobId = bundleTemp.getString("jobid");
            if (bundleTemp.containsKey("source")) {
                sourceEntity = bundleTemp.getParcelable("source");
                if (sourceEntity instanceof MediaEditBottomBarEntity) {
                    bottomBarEntity = (MediaEditBottomBarEntity) sourceEntity;
                    musicInfo = bottomBarEntity.getMusicInfo();
                    if (musicInfo != null) {
                        // The stored duration is refreshed from the file only when the file
                        // exists.
                        if (musicInfo.isMusicFileExists()) {
                            musicInfo.durationMs = (int) FeatureToggle2
                                    .getMusicDurationMs(musicInfo.musicPath);
                        }
                        // 处理 audio 参数
                        TrimAudioParams musicTrimAudioParams = musicInfo.trimAudioParams;
                        if (musicTrimAudioParams != null) {
                            try {
                                // Works on the result of clone() rather than the music's own
                                // params object.
                                trimAudioParams = (TrimAudioParams) musicTrimAudioParams.clone();
                                // An offset of -1 is replaced by the video's chosen left time, or
                                // 0 when there are no video params.
                                if (trimAudioParams.getMusicPlayTimeOffsetVideo() == -1) {

                                    trimAudioParams.setMusicPlayTimeOffsetVideo(
                                            videoParams != null ? videoParams.getChooseLeftTime()
                                                    : 0);
                                }
                            } catch (CloneNotSupportedException e) {
                                // If cloning fails, trimAudioParams stays null and only the log
                                // records it.
                                FeatureToggle2.logInfo(TAG,
                                        "initData():" + " clone music trimAudioParams " +
                                                " CloneNotSupportedException " + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            String localMusicId = musicInfo.musicId;
                            // Local music gets an id derived from its path in place of musicId.
                            if (musicInfo.isLocalMusic) {
                                localMusicId = FeatureToggle2.getLocalMusicId(musicInfo.musicPath);
                            }
                            // 设置默认的 trimAudioParams
                            long musicDuration = FeatureToggle2.getMusicDurationMs(musicInfo.musicPath);
                            TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
                            builder.musicPath = musicInfo.musicPath;
                            builder.musicId = musicInfo.musicId;
                            builder.localMusicId = localMusicId;
                            builder.enabled = true;
                            final SSZMediaJob job = SSZMediaManager.getInstance()
                                    .getJob(jobId);
                            // The minimum duration comes from the job's camera config, or stays 0
                            // when no job matches the id.
                            int minDuration = 0;
                            if (job != null) {
                                minDuration = job.getGlobalConfig().getCameraConfig()
                                        .getMinDuration();
                                FeatureToggle2.logInfo(TAG, "trim min duration = " + minDuration);
                            }
                            builder.minDuration = minDuration;
                            // selectionStart和startOffset 值设置一样，目前看有冗余
                            builder.selectionStart = 0;
                            builder.totalDuration = musicDuration;
                            builder.startOffset = 0;
                            builder.endOffset = 0;
                            builder.flag = true;
                            // The -1 offset is overwritten with the video's left time just below
                            // whenever video params exist.
                            builder.playTimeOffset = -1;
                            builder.musicDuration = FeatureToggle2.getMusicDurationMs(musicInfo.musicPath);
                            trimAudioParams = new TrimAudioParams(builder);

                            FeatureToggle2.logInfo(TAG, "trimAudioParams:" + trimAudioParams.toString());
                            if (videoParams != null) {
                                trimAudioParams.setMusicPlayTimeOffsetVideo(videoParams.getChooseLeftTime());
                            }
                        }
                    }
                    // The template view report uses the entity's raw zero-based position.
                    if (2 == fromSource) {
                        trackReporter.reportTemplateTrimView(jobId, templateId, ((MediaEditBottomBarEntity) sourceEntity).getPosition(), true);
                    }
                    MediaPickLayerMsg msg = bottomBarEntity.getMediaPickLayerMsg();
                    // Passes the previous page's video container size to the player when the
                    // pick-layer message carries it.
                    if (null != msg) {
                        trimView.getPlayer()
                                .setLastPageVideoContainerSize(msg.getContainerWidth(), msg.getContainerHeight());
                    }
                    trimView.setEntity(bottomBarEntity);
                }
            }

            // The trim view receives params only when video params exist and at least one media
            // job is open; otherwise videoPath stays null and the duration report is skipped.
            if (videoParams != null && SSZMediaManager.getInstance().getMediaJobCount() > 0) {
                videoPath = videoParams.getVideoPath();
                // Params are initialized before the trim view takes them.
                MediaViewUtils.initTrimParams(videoParams);

                // Repeat mode is on exactly when a template id is present.
                trimView.setRepeatMode(!TextUtils.isEmpty(templateId));
                trimView.setTrimVideoParams(videoParams);
                String source = fromSource == 1 ? "media_library" : "media_edit";
                trackReporter
                        .reportTrimmerDuration(jobId, (int) (videoParams.getRightRange() - videoParams.getLeftRange()),
                                source, true, getEditPosition());
            }
        } else {
            // Without extras the page closes, but onCreate still runs the steps below with null
            // params and entity.
            FeatureToggle2.logInfo(TAG, "bundle = null; trimActivity finish");
            finish();
        }
        MediaViewUtils.applyEntityToPlayer(trimView.getPlayer(), bottomBarEntity);
        FeatureToggle2.logInfo(TAG, "initAudioPlayer");
        reportTopViewClicks();
        // Sources 0 and 2 run fullscreen.
        if (fromSource == 0 || fromSource == 2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        MediaTrackReporter.InstanceHolder.INSTANCE
                .reportVideoTrimEditPageView(MediaViewUtils.getBusinessId(jobId), "trimmer_edit_page",
                        TrackUtils.getPrePageTagWithPreActivity(jobId, preActivity), jobId, trackFromSource);
        // With no open media jobs there is nothing to trim, so the page closes.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            FeatureToggle2.logInfo(TAG, "MediaJobCount <= 0 finish");
            finish();
        }

        // Attaches the audio params to the entity's trimmer entity, creating one if needed; the
        // stored value may be null when no music was set or cloning failed.
        if (bottomBarEntity != null) {
            SSZTrimmerEntity trimmerEntity = bottomBarEntity.getTrimmerEntity();
            if (trimmerEntity == null) {
                trimmerEntity = new SSZTrimmerEntity();
            }
            trimmerEntity.setTrimAudioParams(trimAudioParams);
            bottomBarEntity.setTrimmerEntity(trimmerEntity);
        }
    }

    /** Leaves the trimmer; with release the player and the frame view are freed as well. */
    public void closePage(boolean release) {
        // finish() only schedules the close, so the player and frame view are released right after
        // it.
        finish();
        if (release) {
            releasePlayer();
            releaseResource(false);
        }
    }

    /**
     * Both the view and its player are null-checked, so this can be called at any point.
     */
    public void releasePlayer() {
        if (trimView != null && trimView.player != null) {
            trimView.player.release();
        }
    }

    @Override
    public void onDestroy() {
        FeatureToggle2.logInfo(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * For sources 0 and 2, back opens a cancelable discard dialog, reports the back-cancel at once
     * and consumes the key. Other sources report their stats and exit, then fall through to the
     * default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromSource == 0 || fromSource == 2) {
                trackReporter.reportBackKeyPress(jobId, getEditPosition());
                showBackDialog(true);
                if (fromSource == 2) {
                    trackReporter
                            .reportTemplateBackCancelEdit(jobId, getChooseDuration(),
                                    getEditPosition() - 1);
                } else {
                    trackReporter.reportBackCancel(jobId, getChooseDuration(), getEditPosition());
                }
                return true;
            } else {
                reportTrimBack();
                reportTrimEdit();
                trackReporter.reportBackExit(jobId, getEditPosition());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        FeatureToggle2.logInfo(TAG, "onPause");
        // Saves whether playback was running so onResume restarts frame progress only in that
        // case.
        boolean isPlaying = trimView.wasPlaying = trimView.player.isPlaying();
        MediaTrimFrameView frameView = trimView.frameView;
        if (frameView != null && isPlaying) {
            frameView.pauseProgress();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        FeatureToggle2.logInfo(TAG, "onResume");
        // A video file deleted while the page was away opens a dialog handled by
        // TrimVideoMissingHandler; otherwise frame progress resumes if playback was running at
        // pause.
        if (videoPath != null) {
            File file = new File(videoPath);
            if (!file.exists()) {
                DialogConfig.Builder dialogBuilder = new DialogConfig.Builder();
                dialogBuilder.positiveText = AppTools.getResourceString(R.string.media_sdk_btn_confirm);
                dialogBuilder.message =
                        AppTools.getResourceString(R.string.media_sdk_toast_file_deleted);
                DialogConfig dialogConfig = dialogBuilder.build();
                SdkHelper.moduleRegistry.dialogModule
                        .show(this, dialogConfig, new TrimVideoMissingHandler(this));
            } else {
                MediaTrimFrameView frameView = trimView.frameView;
                if (frameView != null && trimView.wasPlaying) {
                    frameView.startProgress();
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        FeatureToggle2.logInfo(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        // Gaining focus refreshes the notch info, which can call adaptNotchLayout again.
        if (hasFocus) {
            NotchManager.getInstance().refresh(this, this);
        }

        super.onWindowFocusChanged(hasFocus);
    }

}
