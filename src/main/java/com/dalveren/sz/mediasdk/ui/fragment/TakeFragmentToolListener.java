/*
 * Connects the tool panel's callbacks to the camera capture fragment by implementing
 * MagicToolView. The panel calls in, and each callback changes the shared state of the wrapped
 * fragment: its camera controller, camera data manager, tool panel, dialog helper, music provider
 * and global config. Many callbacks then send tracking events through the MediaTrackReporter
 * singleton, and several of them fire only when the reporter's track type supports V2. Magic
 * effects go through applyMagicEffect into the controller's effect info and the data manager's
 * magic id. On a click, applyMagicEffect can start applyMagicMusic, which shouldAutoApplyMusic
 * gates. Each callback's behaviour comes from its body, not from its interface name; for example,
 * setFlipped toggles the timer and undo switches the camera.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sz.mediacamera.cameras.SSZCameraCapturer;
import com.dalveren.sz.mediacamera.cameras.SwitchCameraTask;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.CameraEventForwarder;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.AbsHeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.AbsHumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.HeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.magic.MagicRenderableFactory;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.MagicRecommendView;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.ui.activity.CameraRecordListener;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolActionResult;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;
import com.dalveren.sz.mediasdk.util.track.BeautifyButtonClickEvent;
import com.dalveren.sz.mediasdk.util.track.BeautifyInfoTracker;
import com.dalveren.sz.mediasdk.util.track.MagicButtonClickEvent;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.MusicLibraryEntranceClickEvent;
import com.dalveren.sz.mediasdk.util.track.MusicToolEvent;
import com.dalveren.sz.mediasdk.util.track.OpenMediaLibraryEvent;
import com.dalveren.sz.mediasdk.util.track.TimerInfoTrack;
import com.dalveren.sz.mediasdk.util.track.TimerToPauseInfoTrack;
import com.dalveren.sz.mediasdk.util.track.TimerTrackEvent;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.VideoLibraryEntranceClickEvent;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class TakeFragmentToolListener implements MagicToolView {
    /**
     * The fragment that every callback reads and changes. This listener holds no other state, so
     * each method depends on the fragment's fields (config, controller, panel and helpers) being
     * in place before the panel calls in.
     */
    public final SSZMediaTakeFragment takeFragment;

    public TakeFragmentToolListener(SSZMediaTakeFragment takeFragment) {
        this.takeFragment = takeFragment;
    }

    /**
     * Returns the timer setting stored in the camera data manager, not whether recording is
     * actually running.
     */
    @Override
    public boolean isRecording() {
        return takeFragment.cameraDataManager.isUseTimer();
    }

    /**
     * Only sends the beauty-button click tracking event and changes no camera or beauty state.
     */
    @Override
    public void reset() {
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
        String prePage = TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
        String jobId = takeFragment.globalConfig.getJobId();
        BeautifyButtonClickEvent event = new BeautifyButtonClickEvent(reporter, businessId,
                "video_create_page", prePage, jobId);
        SSZTrackTypeUtils.isSupportV1(reporter.trackType);
        // The event fires only when the reporter's track type supports V2; for any other track
        // type this method reports nothing.
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            event.invoke();
        }
    }

    /**
     * Reports a magic-button click and picks which magic id to send. The recommendation tag comes
     * first, and the applied magic for the panel's camera type is the fallback. Example: tag "abc"
     * with isRecommendSelected true reports "abc" with select 1. An empty tag reports the applied
     * entity's uuid with select 0.
     */
    @Override
    public void apply() {
        // Without a config or general config there is no business id, so the whole report is
        // skipped.
        if (takeFragment.globalConfig != null && takeFragment.globalConfig.getGeneralConfig() != null) {
            int select = 0;
            String magicId = "";
            if (takeFragment.toolPanel != null) {
                MagicRecommendView magicRecommendView = takeFragment.toolPanel.getMagicRecommendationHelper();
                if (magicRecommendView != null) {
                    magicId = magicRecommendView.recommendTag;
                    if (!TextUtils.isEmpty(magicId)) {
                        select = magicRecommendView.isRecommendSelected ? 1 : 0;
                    }
                    // The recommendation is cleared on every click, whether or not it had a tag,
                    // so a later click cannot report the same recommendation again.
                    magicRecommendView.clearRecommendation();
                }
                // The fallback runs only when no recommendation tag was found. If the tool panel
                // is null, the id stays empty.
                if (TextUtils.isEmpty(magicId)) {
                    SSZMediaMagicEffectEntity entity = takeFragment.toolPanel.getMagicEffectEntity(takeFragment.toolPanel.getCameraType());
                    if (entity != null) {
                        magicId = entity.getUuid();
                    }
                }
            }
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
            String prePage = TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
            String jobId = takeFragment.globalConfig.getJobId();
            MagicButtonClickEvent event = new MagicButtonClickEvent(reporter, businessId,
                    "video_create_page", prePage, jobId, magicId != null ? magicId : "", select);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                event.invoke();
            }
        }
    }

    /**
     * Stores the timer flag, shows the matching on/off toast, and sends a TimerTrackEvent and a
     * TimerInfoTrack in one dispatch. It returns true whatever the flag.
     */
    @Override
    public boolean setFlipped(boolean isFlipped) {
        FeatureToggle2.log("SSZMediaTakeFragment", "Take fragment: toggleTimer: " + isFlipped);
        takeFragment.cameraDataManager.setUseTimer(isFlipped);
        takeFragment.dialogHelper.showToast(AppTools.getString(isFlipped ? R.string.media_sdk_toast_timer_on : R.string.media_sdk_toast_timer_off), false);
        String captureType = getMode();
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
        String prePage = TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
        String jobId = takeFragment.globalConfig.getJobId();
        String timerState = isFlipped ? "on" : "off";
        String captureTypeName = TrackUtils.toCaptureType(captureType);
        // The segment count is read after the flag is stored; the flag does not change the count.
        int segmentCount = takeFragment.getSegmentCount();
        reporter.dispatch(new TimerTrackEvent(reporter, jobId, captureType, captureTypeName, segmentCount, isFlipped),
                new TimerInfoTrack(reporter, businessId, "video_create_page", prePage, jobId, timerState));
        return true;
    }

    /**
     * Applies, replaces or clears the camera's magic effect. A null state clears it. A non-null
     * state loads the entity's renderable only when the call comes from a click or a switch. It
     * returns false only when a segmentation mode cannot run. After that come the toast reset,
     * auto-applied magic music and tracking.
     */
    @Override
    public boolean applyMagicEffect(MagicApplyState state) {
        FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: update magic");
        // Panel helpers are told about the new state before anything is loaded, so they update
        // even when loading later returns false.
        for (ToolView toolPanelHelper : takeFragment.toolPanel.panelHelpers) {
            toolPanelHelper.onMagicEffectChanged(state);
        }
        // Audio info is cleared on every call, including the clear path and the failure returns
        // below.
        takeFragment.cameraController.setAudioInfo(null);
        if (state == null) {
            takeFragment.cameraController.removeCurrentEntry();
            takeFragment.cameraDataManager.setMagicId("");
            takeFragment.cameraDataManager.setLastUsedMagicModel(null);
            takeFragment.cameraController.setEffectInfo(null);
            takeFragment.toolState.magicEntity = null;
            if (takeFragment.activityCallback != null) {
                ((CameraRecordListener) takeFragment.activityCallback).showToast(false, null);
            }
            // When music may be auto-applied, clearing the magic also clears its music, because
            // applyMagicMusic is passed null.
            if (shouldAutoApplyMusic()) {
                FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: apply magic music");
                applyMagicMusic(null, null);
            }
            return true;
        }
        SSZMediaMagicEffectEntity entity = state.entity;
        boolean allowAsyncLoad = state.callByClick;
        boolean forceMagicChanged = state.callBySwitch;
        Renderable effectInfo = null;
        // Calls that are neither click nor switch leave the current effect, magic id and stored
        // entity untouched.
        if (allowAsyncLoad || forceMagicChanged) {
            // Only a click removes the current entry first. A switch keeps it and passes
            // forceMagicChanged to the parser instead.
            if (allowAsyncLoad) {
                takeFragment.cameraController.removeCurrentEntry();
            }
            int mode = entity.getMagicMode();
            // Mode 2 needs the human segmentation function and mode 3 the head one. If detection
            // is disabled or the function is not ready, the method returns false before storing
            // the new effect or magic id.
            if (2 == mode) {
                if (!FeatureToggle2.isDetectEnabled()) {
                    return false;
                }
                // The cast assumes the function registered under HUMAN_SEGMENT is a
                // HumanSegmentFunction; any other type would throw ClassCastException.
                AbsHumanSegmentFunction function = (HumanSegmentFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.HUMAN_SEGMENT);
                if (function == null || !function.isReady()) {
                    FeatureToggle2.logWarn("SSZMediaTakeFragment", "can not get prepared human segment function");
                    return false;
                }
                // The model is set up before the entity is parsed, so the renderable is built
                // after segmentation is prepared.
                function.setupModel();
                effectInfo = MagicRenderableFactory.parseMagicEntity(entity, forceMagicChanged, allowAsyncLoad);
            } else if (3 == mode) {
                if (!FeatureToggle2.isDetectEnabled()) {
                    return false;
                }
                AbsHeadSegmentFunction function = (HeadSegmentFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.HEAD_SEGMENT);
                if (function == null || !function.isReady()) {
                    FeatureToggle2.logWarn("SSZMediaTakeFragment", "can not get prepared head segment function");
                    return false;
                }
                function.setupModel();
                effectInfo = MagicRenderableFactory.parseMagicEntity(entity, forceMagicChanged, allowAsyncLoad);
            } else {
                effectInfo = MagicRenderableFactory.parseMagicEntity(entity, forceMagicChanged, allowAsyncLoad);
            }
            // The renderable, magic id, last used model and tool-state entity are stored together,
            // so these four stay in step for every applied magic.
            takeFragment.cameraController.setEffectInfo(effectInfo);
            takeFragment.cameraDataManager.setMagicId(entity.getUuid());
            takeFragment.cameraDataManager.setLastUsedMagicModel(entity.getMediaMagicModel());
            takeFragment.toolState.magicEntity = entity;
        }
        if (takeFragment.activityCallback != null) {
            ((CameraRecordListener) takeFragment.activityCallback).showToast(false, null);
        }
        // Magic music is handled only on a click. Three cases: a music id with cached magic music
        // shows it and applies it only when its state is 6. A music id without cached music shows
        // a state-1 placeholder, but only if tool 1001 is supported and the network is up. No
        // music id clears the music.
        if (shouldAutoApplyMusic() && allowAsyncLoad) {
            if (!FeatureToggle2.isEmptyString(entity.getMediaMagicModel().getMusicId())) {
                if (takeFragment.magicMusicInfo != null) {
                    takeFragment.toolPanel.applyMusicInfo(takeFragment.magicMusicInfo);
                    if (takeFragment.toolPanel.getMusicPanelHelper() != null) {
                        takeFragment.toolPanel.getMusicPanelHelper().panelView.setVisibility(View.VISIBLE);
                    }
                    if (takeFragment.magicMusicInfo.state == 6) {
                        FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: apply magic music");
                        applyMagicMusic(takeFragment.magicMusicInfo, entity);
                    }
                } else if (takeFragment.toolPanel.isSupported(1001) && NetworkUtils.isNetworkAvailable()) {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.state = 1;
                    takeFragment.toolPanel.applyMusicInfo(musicInfo);
                    if (takeFragment.toolPanel.getMusicPanelHelper() != null) {
                        takeFragment.toolPanel.getMusicPanelHelper().panelView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: apply magic music");
                applyMagicMusic(null, entity);
            }
        }
        // Magics that came from the recommendation are not reported as applied here.
        if (allowAsyncLoad && !entity.isFromMagicRecommendation()) {
            takeFragment.trackReporter2.reportMagicApplied(takeFragment.globalConfig.getJobId(),
                    getMode(),
                    TrackUtils.toCaptureType(getMode()),
                    entity.getUuid(),
                    entity.getTabName(),
                    entity.getLocation(),
                    getProgress());
        }
        return true;
    }

    /**
     * Handles the music button. If tool 1001 is supported, it only hides the open panels and
     * returns false. It also returns false with a toast while the music panel is loading
     * (panelState 1) or once segments exist. Otherwise it opens the music chooser and returns
     * true.
     */
    @Override
    public boolean hasFilter() {
        FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: toggle music");
        if (takeFragment.toolPanel.isSupported(1001)) {
            takeFragment.toolPanel.hideOpenPanels();
        } else if (takeFragment.toolPanel.getMusicPanelHelper() != null && takeFragment.toolPanel.getMusicPanelHelper().panelState == 1) {
            ToastUtils.show(takeFragment.getActivity(), R.string.media_sdk_magic_with_music_loading);
            return false;
        } else if (!takeFragment.cameraDataManager.isEmpty()) {
            ToastUtils.show(takeFragment.getActivity(), R.string.media_sdk_toast_music_cannot_change);
            return false;
        } else {
            // The refresh flag is set before the chooser activity is started.
            takeFragment.resumeState.pendingRefresh = true;
            SSZMediaGlobalConfig globalConfig = takeFragment.globalConfig;
            MusicInfo currentMusic = takeFragment.musicInfoProvider.mSelectedMusicInfo;
            Intent intent = new Intent(takeFragment.getActivity(), SSZMusicChooseActivity.class);
            intent.putExtra("globalConfig", globalConfig);
            // The Parcelable cast selects that putExtra overload. When no music is selected, a
            // null extra is sent.
            intent.putExtra("musicInfo", (Parcelable) currentMusic);
            intent.putExtra("target", 1);
            takeFragment.startActivity(intent);
            // Tracking runs in the background after the chooser is started, so opening the chooser
            // does not wait for it.
            takeFragment.runInBackground(new Runnable() {
                @Override
                public void run() {
                    MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                    String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
                    String parentTag = TrackUtils.getPrePageTagWithPreActivity(
                            takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
                    String jobId = takeFragment.globalConfig.getJobId();
                    String mode = getMode();
                    // The capture type always comes from "video", while mode comes from the
                    // fragment's parent tab key.
                    String captureType = TrackUtils.toCaptureType("video");
                    MusicInfoProviderImpl provider = takeFragment.musicInfoProvider;
                    boolean hasMusic = provider.mSelectedMusicInfo != null;
                    String musicId = provider.getMusicId();
                    String musicName = takeFragment.musicInfoProvider.getTitle();
                    // The provider's duration is cut to an int before being reported.
                    int duration = (int) takeFragment.musicInfoProvider.getDuration();
                    String musicSource = takeFragment.musicInfoProvider.getMusicSource();
                    reporter.dispatch(new MusicToolEvent(reporter, jobId, mode, captureType, hasMusic,
                                    musicId, musicName, duration, musicSource),
                            new MusicLibraryEntranceClickEvent(reporter, businessId, "video_create_page", parentTag, jobId,
                                    "click_music_button"));
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Switches which toast shows the name. Disabled: the dialog helper's toast shows the name and
     * the activity toast is hidden. Enabled: the activity's center toast shows the name and the
     * helper's toast is hidden.
     */
    @Override
    public void setFilterEnabled(String name, boolean enabled) {
        if (!enabled) {
            if (takeFragment.dialogHelper != null) {
                takeFragment.dialogHelper.showToast(name, false);
            }
            if (takeFragment.activityCallback != null) {
                ((CameraRecordListener) takeFragment.activityCallback).showToast(false, null);
            }
        } else {
            if (takeFragment.activityCallback != null) {
                ((CameraRecordListener) takeFragment.activityCallback).showToast(true, name);
            }
            CameraDialogHelper tipsHelper = takeFragment.dialogHelper;
            if (tipsHelper != null) {
                // The pending hide task is removed before hiding, so a queued hide cannot run
                // later against a toast shown afterwards.
                tipsHelper.toastLayout.removeCallbacks(tipsHelper.hideToastTask);
                tipsHelper.toastLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports a music change caused by a magic, then posts a play event and updates the music
     * panel. The action depends on both the selected and the new music. With music selected: null
     * new music gives "cancel", different music gives "edit", and the same id gives "". With
     * nothing selected: new music gives "add", and null gives "".
     */
    public final void applyMagicMusic(MusicInfo musicInfo, SSZMediaMagicEffectEntity entity) {
        MusicInfo trackMusicInfo = musicInfo;
        String action;
        if (takeFragment.musicInfoProvider.mSelectedMusicInfo != null) {
            action = musicInfo == null ? "cancel" : "edit";
            if (musicInfo != null && takeFragment.musicInfoProvider.getMusicId().equals(musicInfo.musicId)) {
                action = "";
            }
        } else {
            action = musicInfo == null ? "" : "add";
        }
        if (musicInfo == null) {
            // For a cancel, the tracking data is taken from the music being removed, because the
            // new music is null.
            trackMusicInfo = takeFragment.musicInfoProvider.mSelectedMusicInfo;
        }
        // An empty action means nothing changed, so no music report is sent. The play event and
        // panel update below still run.
        if (!FeatureToggle2.isEmptyString(action)) {
            String magicId = "";
            // The magic id is reported only when the entity's magic id matches the one the data
            // manager currently holds. Otherwise an empty string is sent.
            if (entity != null && entity.getMediaMagicModel().getMagicId().equals(takeFragment.cameraDataManager.getMagicId())) {
                magicId = takeFragment.cameraDataManager.getMagicId();
            }
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
            String prePage = TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
            String jobId = takeFragment.globalConfig.getJobId();
            String musicId = trackMusicInfo.musicId;
            TrimAudioParams trimAudioParams = trackMusicInfo.trimAudioParams;
            // With trim params, the trimmed flag is 1, the duration is the selection start plus
            // the trim duration, and the start is the selection start. Example: start 2000 and
            // trim 15000 report 17000 and 2000. Without trim params, the values are 0, the full
            // duration and 0.
            reporter.reportMusicInfo(businessId, "music_library_page", prePage, jobId,
                    musicId, trimAudioParams == null ? 0 : 1,
                    trimAudioParams == null ? trackMusicInfo.duration : (int) (trimAudioParams.getSelectionStart() + trackMusicInfo.trimAudioParams.getTrimDuration()),
                    trackMusicInfo.trimAudioParams == null ? 0 : (int) trackMusicInfo.trimAudioParams.getSelectionStart(),
                    FeatureToggle2.getFileMd5(trackMusicInfo.musicPath),
                    action,
                    magicId);
        }
        // The play event is posted on every call, including when the music is null or the report
        // was skipped.
        EventBus.getDefault().post(new MusicPlayEvent(musicInfo, 1, 2));
        if (takeFragment.toolPanel.getMusicPanelHelper() != null && takeFragment.toolPanel.isSupported(1001)) {
            // The panel is shown or hidden only when tool 1001 is supported: visible when there is
            // new music, gone when it was cleared.
            takeFragment.toolPanel.getMusicPanelHelper().panelView.setVisibility(musicInfo != null ? View.VISIBLE : View.GONE);
        }
        // Cached magic music is dropped on every call, so a later click finds none unless it is
        // set again.
        takeFragment.magicMusicInfo = null;
    }

    /**
     * Sets or clears the capture button's future pause point from timerDuration and may report
     * that the point was added. A value of 0 or more is stored as the point. A negative value
     * clears the point to -1 with type 0.
     */
    @Override
    public void setBeautyParams(int timerDuration, boolean isMusicSelected, boolean should_dispatch_event, boolean is_first) {
        SSZMediaToolPanel toolPanel = takeFragment.toolPanel;
        if (toolPanel != null) {
            CameraBtnHelper cameraBtnHelper = toolPanel.cameraBtnHelper;
            if (cameraBtnHelper != null) {
                CameraButtonWrapper buttonWrapper = cameraBtnHelper.buttonWrapper;
                if (timerDuration >= 0) {
                    long lastPausePoint = buttonWrapper.cameraButton.getFuturePausePoint();
                    buttonWrapper.cameraButton.setFuturePausePoint(timerDuration);
                    // The hit flag is reset only when the point actually changed, so setting the
                    // same value again keeps a hit that was already registered.
                    if (lastPausePoint != timerDuration) {
                        buttonWrapper.setHitPausePoint(false);
                    }
                } else {
                    CameraButton cameraButton = buttonWrapper.cameraButton;
                    cameraButton.futurePausePoint = -1;
                    cameraButton.adjustedFuturePausePoint = -1;
                    cameraButton.futurePausePointType = 0;
                    buttonWrapper.setHitPausePoint(false);
                }
                // The button is redrawn in both branches so the pause marker matches the new
                // value.
                buttonWrapper.cameraButton.invalidate();
            }
        }
        // The "add" report is sent only for a real point, when dispatch is requested and it is the
        // first call.
        if (timerDuration >= 0 && should_dispatch_event && is_first) {
            int id = 0;
            // A negative segment count is clamped to 0 before reporting.
            int length = Math.max(0, takeFragment.cameraDataManager.getSize());
            String jobId = takeFragment.globalConfig.getJobId();
            int businessId;
            try {
                String businessIdText = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
                // The business id must be an int here. An empty id gives 0, and a non-numeric id
                // such as "ab" fails parsing, is logged and also gives 0. Example: "12" gives 12.
                businessId = !TextUtils.isEmpty(businessIdText) ? Integer.parseInt(businessIdText) : id;
            } catch (Exception e) {
                FeatureToggle2.logError("SSZMediaTakeFragment", "fail to parse business id", e);
                businessId = 0;
            }
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String prePage = TrackUtils.getPrePageTagWithPreActivity(jobId, takeFragment.preSubPageName);
            TimerToPauseInfoTrack event = new TimerToPauseInfoTrack(reporter, businessId,
                    "video_create_page", prePage, jobId, "add", isMusicSelected ? 1 : 0, length, timerDuration);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                event.invoke();
            }
        }
    }

    /**
     * Returns the 1-based number of the segment about to be recorded. It is 1 when the config is
     * null or the recording is not multi-segment, otherwise 1 plus the segments recorded. Example:
     * multi-segment with 2 recorded gives 3.
     */
    @Override
    public int getProgress() {
        return 1 + (takeFragment.globalConfig != null && takeFragment.isMultiSegment() ? takeFragment.cameraDataManager.getSize() : 0);
    }

    /**
     * Music may be auto-applied only before the first segment, in "video" mode, and only when no
     * music is selected or the selected music's source type is 2.
     */
    public final boolean shouldAutoApplyMusic() {
        return takeFragment.getSegmentCount() <= 0 && getMode().equals("video") && (takeFragment.musicInfoProvider.mSelectedMusicInfo == null || takeFragment.musicInfoProvider.mSourceType == 2);
    }

    /**
     * Only reports beauty info: five intensities taken by index 0 to 4 from the fragment's array,
     * the segment count and action "edit". Nothing on the camera changes.
     */
    @Override
    public void clearMagic() {
        Integer[] ref = takeFragment.getBeautyIntensities();
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
        String prePage = TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
        String jobId = takeFragment.globalConfig.getJobId();
        BeautifyInfoTracker event = new BeautifyInfoTracker(reporter, businessId, "video_create_page", prePage, jobId,
                TrackUtils.getIntAt(0, ref), TrackUtils.getIntAt(1, ref), TrackUtils.getIntAt(2, ref),
                TrackUtils.getIntAt(3, ref), TrackUtils.getIntAt(4, ref),
                takeFragment.cameraDataManager.getSize(), "edit");
        SSZTrackTypeUtils.isSupportV1(reporter.trackType);
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            event.invoke();
        }
    }

    /**
     * Handles the next step after recording. A duration that is too short shows a toast with the
     * minimum duration divided by 1000. Otherwise it moves toward preview and sends the
     * next-click, magic-changed and record-end reports.
     */
    @Override
    public void addItem(ToolActionResult result) {
        if (result.isDurationValid) {
            // With preview requested, the preview flag is marked and encoding is stopped
            // asynchronously. Without it, the fragment jumps to preview directly. The record-end
            // report's boolean is true or false to match the branch taken.
            if (result.shouldPreview) {
                takeFragment.cameraDataManager.markShouldPreviewVideoFlag(true);
                takeFragment.stopEncodeAsync();
                // The segment count plus one is passed in two argument positions of the next-click
                // report.
                takeFragment.trackReporter2.reportNextClick(takeFragment.globalConfig.
                                        getJobId(), "video", "next_click",
                                takeFragment.getSegmentCount() + 1,
                                takeFragment.getBeautyIntensities(),
                                takeFragment.toolPanel.getBeautyView().getV2Beauty(),
                                takeFragment.getSegmentCount() + 1
                        );
                takeFragment.runInBackground(new NextButtonTrackTask(this));
                takeFragment.trackReporter2.reportMagicChanged(takeFragment.globalConfig.getJobId(), "video", takeFragment.cameraDataManager.getMagicIds(), "next_click", takeFragment.getSegmentCount());
                takeFragment.trackReporter2.reportRecordEnd(takeFragment.globalConfig.getJobId(), TrackUtils.toCaptureType("video"), true, takeFragment.getSegmentCount(), takeFragment.cameraDataManager.getTotalDuration(), 1);
            } else {
                SSZMediaTakeFragment.jumpToPreview(takeFragment);
                takeFragment.trackReporter2.reportNextClick(takeFragment.globalConfig.
                                        getJobId(), "video", "next_click",
                                takeFragment.getSegmentCount() + 1,
                                takeFragment.getBeautyIntensities(),
                                takeFragment.toolPanel.getBeautyView().getV2Beauty(),
                                takeFragment.getSegmentCount() + 1
                        );
                takeFragment.runInBackground(new NextClickTrackTask(this));
                takeFragment.trackReporter2.reportMagicChanged(takeFragment.globalConfig.getJobId(), "video", takeFragment.cameraDataManager.getMagicIds(), "next_click", takeFragment.getSegmentCount());
                takeFragment.trackReporter2.reportRecordEnd(takeFragment.globalConfig.getJobId(), TrackUtils.toCaptureType("video"), false, takeFragment.getSegmentCount(), takeFragment.cameraDataManager.getTotalDuration(), 1);
            }
        } else {
            takeFragment.dialogHelper.showToast(AppTools.getString(R.string.media_sdk_toast_video_shorttime, (takeFragment.globalConfig.getCameraConfig().getMinDuration() / 1000)), true);
        }
    }

    /**
     * Shows the delete dialog through the SDK's dialog module, using the helper's activity, dialog
     * and callback. It then reports that the dialog was requested and shown.
     */
    @Override
    public void commitChanges() {
        FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: toggle delete dialog");
        CameraDialogHelper tipsHelper = takeFragment.dialogHelper;
        DialogModule dialogProvider = SdkHelper.moduleRegistry.dialogModule;
        ((DialogModule) dialogProvider).show(tipsHelper.activity, tipsHelper.deleteDialog,
                tipsHelper.callback);
        takeFragment.trackReporter2.reportDeleteDialog(takeFragment.globalConfig.getJobId(), TrackUtils.toCaptureType("video"), takeFragment.getSegmentCount());
        takeFragment.trackReporter2.reportDeleteDialogShown(takeFragment.globalConfig.getJobId(), TrackUtils.toCaptureType("video"));
    }

    @Override
    public void setIntensity(float level) {
        FeatureToggle2.log("SSZMediaTakeFragment", "Take fragment: update speed: " + level);
        CameraController cameraController = takeFragment.cameraController;
        // Speed changes only take effect when the feature is enabled
        float speed = !FeatureToggle2.isSpeedEnabled() ? 1.0F : level;
        // When the feature is enabled, the level is passed through as the speed unchanged; for
        // example, 2.0 records at speed 2.0.
        cameraController.setRecordSpeed(speed);
    }

    /**
     * Switches between front and back camera and tells the media job about it. The switch is
     * posted to the capturer's camera handler, so it runs later on that handler rather than in
     * this call. Nothing is posted when no capturer exists.
     */
    @Override
    public void undo() {
        CameraEventForwarder cameraEventForwarder = takeFragment.cameraController.eventForwarder;
        CameraCapturer cameraCapturer = cameraEventForwarder.engine.capturer;
        if (cameraCapturer != null) {
            // The cast assumes the engine's capturer is an SSZCameraCapturer; any other type would
            // throw ClassCastException.
            SSZCameraCapturer capturerImpl = (SSZCameraCapturer) cameraCapturer;
            FeatureToggle2.logInfo("SSZCameraCapturer", "switchCamera");
            capturerImpl.cameraHandler.post(new SwitchCameraTask(capturerImpl, cameraEventForwarder));
        }
        final SSZMediaJob job = SSZMediaManager.getInstance().getJob(takeFragment.globalConfig.getJobId());
        if (job != null) {
            // The value sent is the negation of the saved front-camera setting, read right after
            // posting and before the posted switch has run. Example: front camera saved as true
            // sends false.
            job.mediaDidReceiveEvent("event_camera_change", !(takeFragment.saveConfig.isFrontCamera()));
        }
    }

    /**
     * Returns the controller's float map for its current page, or null when that page has no map.
     */
    @Override
    public HashMap<Integer, Float> getEffectValues() {
        CameraController cameraController = takeFragment.cameraController;
        return cameraController.floatMaps.containsKey(cameraController.currentPage) ? cameraController.floatMaps.get(cameraController.currentPage) : null;
    }

    /**
     * When music may be auto-applied, makes sure a MusicHelper exists and asks the job's music
     * provider to load the magic's music id. It returns false whatever the load does. Nothing is
     * loaded when the job or its provider is missing.
     */
    @Override
    public boolean applyEffect(final SSZMediaMagicEffectEntity entity) {
        if (shouldAutoApplyMusic()) {
            if (takeFragment.bgmManager == null) {
                takeFragment.bgmManager = new MusicHelper();
            }
            final SSZMediaJob job = SSZMediaManager.getInstance().getJob(takeFragment.globalConfig.getJobId());
            if (job != null && job.getMusicProvider() != null) {
                job.getMusicProvider().load(entity.getMediaMagicModel().getMusicId(), new LoadCallback<SSZSameMusicConfig>() {
                });
            }
        }
        return false;
    }

    /**
     * The fragment's parent tab key serves as the capture mode; other methods compare it with
     * "video" and turn it into a capture type.
     */
    @Override
    public String getMode() {
        return takeFragment.getParentTabKey();
    }

    /**
     * Opens the media library by moving the activity's view pager to page 1, then reports the
     * library entrance click. Without an activity callback, nothing happens at all. A missing
     * pager still lets the report go out.
     */
    @Override
    public void stopPlayback() {
        if (takeFragment.activityCallback != null) {
            FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: toggle gallery");
            final DirectionalViewPager viewPager = ((CameraRecordListener) takeFragment.activityCallback).activity.viewPager;
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }
            String mode_key = getMode();
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
            String prePage = TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
            String jobId = takeFragment.globalConfig.getJobId();
            String captureType = TrackUtils.toCaptureType(mode_key);
            reporter.dispatch(new OpenMediaLibraryEvent(reporter, jobId, mode_key, captureType),
                    new VideoLibraryEntranceClickEvent(reporter, businessId, "video_create_page", prePage, jobId));
        }
    }

    /**
     * Returns the saved front-camera setting.
     */
    @Override
    public boolean isSelected() {
        return takeFragment.saveConfig.isFrontCamera();
    }

    /**
     * Maps single bit flags to render-chain beauty indexes: 1 to 1, 2 to 2, 4 to 3, 8 to 4, 16 to
     * 5, 32 to 6 and 64 to 0. Any other type, including combined flags such as 3, is ignored.
     */
    @Override
    public void setParamValue(int type, float value) {
        FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: update beauty level: " + value + " type: " + type);
        CameraController cameraController = takeFragment.cameraController;
        // Maps the beauty type flag to the render chain's beauty index
        switch (type) {
            case 1:
                cameraController.renderChain.setBeautyLevel(1, value);
                break;
            case 2:
                cameraController.renderChain.setBeautyLevel(2, value);
                break;
            case 4:
                cameraController.renderChain.setBeautyLevel(3, value);
                break;
            case 8:
                cameraController.renderChain.setBeautyLevel(4, value);
                break;
            case 16:
                cameraController.renderChain.setBeautyLevel(5, value);
                break;
            case 32:
                cameraController.renderChain.setBeautyLevel(6, value);
                break;
            case 64:
                cameraController.renderChain.setBeautyLevel(0, value);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the job id from the global config.
     */
    @Override
    public String getSelectedName() {
        return takeFragment.globalConfig.getJobId();
    }

    /**
     * Reports magic info using the magic applied for the panel's camera type, or empty strings
     * when there is none. It also sends the segment count and the given name as the action.
     */
    @Override
    public void selectName(String name) {
        SSZMediaMagicEffectEntity magicEntity = takeFragment.toolPanel.getMagicEffectEntity(takeFragment.toolPanel.getCameraType());
        MediaTrackReporter.InstanceHolder.INSTANCE.reportMagicInfo(takeFragment.globalConfig.getGeneralConfig().getBusinessId(),
                        "video_create_page",
                        TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName),
                        takeFragment.globalConfig.getJobId(),
                        magicEntity == null ? "" : magicEntity.getUuid(),
                        magicEntity == null ? "" : magicEntity.getTabName(),
                        takeFragment.cameraDataManager.getSize(), name);
    }

    @Override
    public boolean setLocked(boolean isLocked) {
        // The result comes from the fragment's static flash switch, called with this fragment and
        // the requested state.
        return SSZMediaTakeFragment.switchFlash(takeFragment, isLocked);
    }

    /**
     * Returns how many segments the fragment has recorded.
     */
    @Override
    public int getSelectedIndex() {
        return takeFragment.getSegmentCount();
    }

    /**
     * The music of a magic arrives with the magic; until then the music entry shows a loading
     * placeholder (state 1), like applyMagicEffect does when no cached magic music exists.
     */
    @Override
    public void onMagicWithMusic(SSZMediaMagicEffectEntity entity) {
        // Does nothing without an entity or its model, or when music may not be auto-applied.
        if (entity == null || entity.getMediaMagicModel() == null || !shouldAutoApplyMusic()) {
            return;
        }
        // Cached magic music is dropped, so a later click in applyMagicEffect takes the
        // placeholder branch instead of the cached one until new music is cached.
        takeFragment.magicMusicInfo = null;
        // The placeholder is shown only when tool 1001 is supported and the network is up;
        // otherwise the music entry is left as it is.
        if (takeFragment.toolPanel.isSupported(1001) && NetworkUtils.isNetworkAvailable()) {
            MusicInfo musicInfo = new MusicInfo();
            musicInfo.state = 1;
            takeFragment.toolPanel.applyMusicInfo(musicInfo);
        }
    }

    @Override
    public void showCenterToast(String hintText, boolean isGalleryDefaultMagic) {
        // Shows the hint in the activity's center toast only when an activity callback exists and
        // the hint is not empty.
        if (takeFragment.activityCallback != null && !FeatureToggle2.isEmptyString(hintText)) {
            ((CameraRecordListener) takeFragment.activityCallback).showToast(true, hintText);
        }
    }
}
