/*
 * Drives the video and photo capture screen: it builds the camera preview and tool panel from the
 * parcelled global config, turns record-button and lifecycle events into encode start, pause, stop
 * and release calls on the camera controller, and hands finished footage on. Recorded segments
 * live in the camera data manager; when the user moves on, one segment is passed straight to the
 * activity callback, while several are merged first by a background combine task. Tool panels, the
 * start-over dialog, music selection and the tab bar are all kept in step through the nested state
 * controller and the shared resume state. Listeners and EventBus subscriptions are attached in
 * onCreateView and taken down in onDestroyView, and the camera engine and renderer are torn down
 * once in releaseResource.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediacamera.apis.MediaCameraApi;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediacamera.audio.CameraMusicInfo;
import com.dalveren.sz.mediacamera.cameras.SSZCameraCapturer;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureDisposeTask;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.render.QuitLooperTask;
import com.dalveren.sz.mediacamera.render.ReleaseRendererTask;
import com.dalveren.sz.mediacamera.render.EglRenderer;
import com.dalveren.sz.mediacamera.video.SSZMediaVideoSource;
import com.dalveren.sz.mediacamera.video.UpdateEffectTask;
import com.dalveren.sz.mediasdk.MediaSdkRegistry;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.beauty.BeautyPanelController;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.camera.CameraCloseTask;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.CameraReleaseTask;
import com.dalveren.sz.mediasdk.camera.RunnableCallable;
import com.dalveren.sz.mediasdk.camera.StopEncodeTask;
import com.dalveren.sz.mediasdk.camera.VideoCombineTask;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.config.SaveConfig;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.data.SSZViewRect;
import com.dalveren.sz.mediasdk.databinding.MediaCameraBinding;
import com.dalveren.sz.mediasdk.effects.TransitionEffectMemoryCache;
import com.dalveren.sz.mediasdk.event.MusicChangeEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.function.detect.FaceDetectController;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZHumanInfo;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.MagicCreatorInfoHelper;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.magic.MagicPanelHelper;
import com.dalveren.sz.mediasdk.magic.MagicRecommendView;
import com.dalveren.sz.mediasdk.magic.MagicRenderableFactory;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.manager.MediaCreatorInfoLoader;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.CameraRecordListener;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.inter.MagicTriggerCallback;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectCallback;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardOptionsDialog;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;
import com.dalveren.sz.mediasdk.ui.view.music.MusicPanelPresenter;
import com.dalveren.sz.mediasdk.ui.view.pause.PauseTimelineHelper;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.beauty.BeautyPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.PermissionTipsHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionTipsView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.ResumeState;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.GalleryEntranceView;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolItemState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.videorecorder.videoengine.renderable.DefaultRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMediaTakeFragment extends BaseMediaFragment implements ViewRectCallback {
   public static final int DEFAULT_VALUE;
   /**
    * Receives the recorded file in jumpToPreview; it is cast to CameraRecordListener there, so
    * whatever is set here must also implement that interface.
    */
   public MagicTriggerCallback activityCallback;
   /**
    * Holds the user's current flash and front-camera choices; the front flag starts from the
    * configured camera facing in onCreate.
    */
   public SaveConfig saveConfig;
   public TrackEventListener trackReporter2;
   /**
    * Released in onDestroyView when set.
    */
   public MusicHelper bgmManager;
   /**
    * Last music picked in the panel; updated by music change events unless their state is -1, and
    * cleared again when the state is 6 or when music is refused during countdown or segment
    * recording.
    */
   public MusicInfo selectedMusic;
   /** Music that comes with the applied magic, kept until it is applied once. */
   public MusicInfo magicMusicInfo;
   /**
    * Set to false in onCreate.
    */
   public boolean isPageLocked;
   /**
    * True only when the config has no magic model, no automatic magic panel opening and no
    * same-music setting; in that case the tool panel gets a magic panel listener.
    */
   public boolean isPlainMode;
   public ToolItemState toolState;
   /**
    * Built in onCreateView only after every required child view was found.
    */
   public MediaCameraBinding binding;
   public SSZMediaCameraView cameraView;
   public ImageView backButton;
   /**
    * Hosts component views moved in by onViewHidden; emptied in onDestroyView.
    */
   public FrameLayout businessContainer;
   public SSZMediaCountDownTextView countDownView;
   public SSZMediaToolPanel toolPanel;
   public PermissionTipsHelper permissionTipsHelper;
   public CameraDialogHelper dialogHelper;
   public CameraDataManager cameraDataManager;
   public CameraController cameraController;
   public SSZMediaGlobalConfig globalConfig;
   /**
    * Carries work put off while the page was not visible: a flag asking for a panel refresh and a
    * count of component impressions not yet reported, both consumed in onResume.
    */
   public final ResumeState resumeState = new ResumeState();
   public final MusicInfoProviderImpl musicInfoProvider = new MusicInfoProviderImpl();
   public final CameraStateController stateController = new CameraStateController();
   /**
    * Maps component keys to view ids for getViewRect; onCreate fills only key 1, the camera
    * button.
    */
   public final SparseIntArray viewIdMap = new SparseIntArray();
   public final TrackDataBySegment segmentTrackData = new TrackDataBySegment();
   public boolean isEnabled = true;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * Hands the recorded footage on. It runs only when at least one segment exists and the data
    * manager still allows a jump; the jump flag is then cleared so a repeated trigger does nothing
    * until onResume sets it again.
    */
   public static void jumpToPreview(SSZMediaTakeFragment fragment) {
      if (!fragment.cameraDataManager.getVideos().isEmpty() && fragment.cameraDataManager.canJumpToPreview()) {
         // Clearing both flags before any work makes this method idempotent while the merge or the
         // callback is in progress.
         fragment.cameraDataManager.markJumpToPreview(false);
         fragment.cameraDataManager.markShouldPreviewVideoFlag(false);
         // An open start-over dialog is dismissed so it cannot act on footage that is already
         // being handed on.
         CameraDialogHelper dialogHelper = fragment.dialogHelper;
         DiscardOptionsDialog startOverDialog = dialogHelper.confirmDialog;
         if (startOverDialog != null) {
            startOverDialog.dismiss(dialogHelper.activity);
         }

         // A single segment needs no merging, so its own file path is passed as the result.
         if (fragment.cameraDataManager.getVideos().size() == 1) {
            String filePath = fragment.cameraDataManager.getCurrent().getFilePath();
            fragment.reportRecordingTrack();
            // Nothing to merge: no merge progress is shown.
            fragment.dialogHelper.dialog.dismiss();
            // The callback needs both a listener and a current segment; isSingleShot is true when
            // the camera is not in segment mode.
            if (fragment.activityCallback != null && fragment.cameraDataManager.getCurrent() != null) {
               SSZCameraFuncInfoEntity funcInfo = fragment.getCameraFuncInfo();
               MagicTriggerCallback callback = fragment.activityCallback;
               boolean isSingleShot = !fragment.globalConfig.getCameraConfig().isSegmentMode();
               ((CameraRecordListener) callback).onRecordVideo(filePath, isSingleShot, funcInfo);
               // The tool panels are refreshed when the fragment next resumes, since the activity
               // may move to another page in between.
               fragment.resumeState.pendingRefresh = true;
            }

            // In single-shot mode the state resets for the next take, with deleteFile false so the
            // file just handed to the callback is kept on disk.
            if (!fragment.globalConfig.getCameraConfig().isSegmentMode()) {
               fragment.resetCameraState(false);
            }
         } else {
            // The merge progress shows until onVideoCombined.
            fragment.dialogHelper.dialog.show();
            // Segment paths are collected in the data manager's order, which is the order they are
            // merged in; for three segments the combine task receives three paths and writes the
            // result to the manager's record path.
            ArrayList<String> paths = new ArrayList<>();
            for (CameraData data : fragment.cameraDataManager.getVideos()) {
               paths.add(data.getFilePath());
            }

            FragmentActivity activity = fragment.getActivity();
            String recPath = fragment.cameraDataManager.getRecPath();
            CameraCallbackImpl mergeCallback = new CameraCallbackImpl(fragment);
            VideoCombineTask combineTask = new VideoCombineTask(activity, recPath, paths, mergeCallback);
            // The merge runs on a background thread; CameraCallbackImpl reports back to this
            // fragment when it finishes.
            bolts.Task.callInBackground(new RunnableCallable(combineTask));
         }
      }
   }

   /**
    * Returns true whenever the permission helper exists and reports the camera permission granted,
    * even if no capturer or session took the change; false otherwise, leaving saveConfig
    * untouched.
    */
   public static boolean switchFlash(SSZMediaTakeFragment fragment, boolean flashOn) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: flash on: " + flashOn);
      PermissionTipsHelper tipsHelper = fragment.permissionTipsHelper;
      boolean switched = false;
      if (tipsHelper != null && tipsHelper.permissionGranted) {
         CameraCapturer capturer = fragment.cameraController.cameraEngine.capturer;
         if (capturer != null) {
            SSZCameraCapturer cameraCapturer = (SSZCameraCapturer) capturer;
            CameraSession session = cameraCapturer.session;
            // The flash is switched on the live session only while the capturer is IDLE; in other
            // states only the saved choice changes.
            if (session != null && cameraCapturer.state == SSZCameraCapturer.State.IDLE) {
               FeatureToggle2.logInfo("SSZCameraCapturer", "Turn on flash light");
               session.setFlashOn(flashOn);
            } else {
               FeatureToggle2.logInfo("SSZCameraCapturer", "can not turn on flash light");
            }
         }

         fragment.saveConfig.setFlashOn(flashOn);
         switched = true;
      }

      return switched;
   }

   /**
    * Does nothing when the fragment is not attached to an activity. Otherwise it deletes recorded
    * files, drops the job from the media manager, empties the magic and transition caches and
    * finishes the activity.
    */
   public static void closePage(SSZMediaTakeFragment fragment) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: close current page");
      if (fragment.getActivity() != null) {
         CameraDataManager dataManager = fragment.cameraDataManager;
         if (dataManager != null) {
            // Passing true also deletes the recorded segment files.
            dataManager.clear(true);
         }

         SSZMediaManager.getInstance().removeJob(fragment.globalConfig.getJobId());
         MagicEffectMemoryCache.getInstance().releaseAllCache();
         SSZMediaCacheManager.getInstance();
         TransitionEffectMemoryCache.getInstance().clear();
         fragment.getActivity().finish();
      }
   }

   /**
    * Forwards the lock flag to the hosting activity's scroll state; with any other host activity
    * the call has no effect. The log line reads the same for lock and unlock.
    */
   public static void lockPage(SSZMediaTakeFragment fragment, boolean lock) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: lock page");
      FragmentActivity activity = fragment.getActivity();
      if (activity instanceof SSZMediaActivity) {
         ((SSZMediaActivity) activity).updateScrollState(lock);
      }
   }

   /**
    * Builds the 0/1 usage flags sent with the recorded video. useBeauty is 1 only when both the
    * controller's muted field and the beauty-setting use state are true; the segment count is the
    * length of the capture mode item array.
    */
   public final SSZCameraFuncInfoEntity getCameraFuncInfo() {
      SSZCameraFuncInfoEntity cameraFuncInfoEntity = new SSZCameraFuncInfoEntity();
      boolean beautyOpen = this.cameraController.muted;
      int useBeauty = 0;
      if (beautyOpen && this.cameraDataManager.getBeautySettingUseState()) {
         useBeauty = 1;
      }

      cameraFuncInfoEntity.setUseBeauty(useBeauty);
      cameraFuncInfoEntity.setUseSpeed(this.cameraDataManager.getSpeedUseState() ? 1 : 0);
      cameraFuncInfoEntity.setSegCnt(this.cameraDataManager.getSegmentsCaptureModeItems().length);
      cameraFuncInfoEntity.setUseTimer(this.cameraDataManager.getTimerUsedState() ? 1 : 0);
      cameraFuncInfoEntity.setUseCameraMagic(this.cameraDataManager.getMaigcUsedState() ? 1 : 0);
      cameraFuncInfoEntity.setUseTimerToPause(this.cameraDataManager.getTimerToPauseUsedState() ? 1 : 0);
      return cameraFuncInfoEntity;
   }

   /**
    * Lists beauty intensities for tracking: first every recorded segment's items in recording
    * order, then the panel's current items. Two segments with five items each plus a new-style
    * panel give 15 entries; with no segments only the current items remain.
    */
   public Integer[] getBeautyIntensities() {
      List<CameraData> videos = this.cameraDataManager.getVideos();
      List<SSZMEBeautyInfoItem> currentItems = this.getCurrentBeautyItems();
      ArrayList<Integer> intensities = new ArrayList<>();
      Iterator<CameraData> iterator = videos.iterator();
      while (iterator.hasNext()) {
         for (SSZMEBeautyInfoItem item : iterator.next().getBeautyPct()) {
            intensities.add(Integer.valueOf(item.intensity));
         }
      }

      for (SSZMEBeautyInfoItem item : currentItems) {
         intensities.add(Integer.valueOf(item.intensity));
      }

      return intensities.toArray(new Integer[0]);
   }

   /**
    * Returns the mode key of the parent tab fragment, or an empty string when the parent is not a
    * CameraTabFragment, so callers can compare with equals without a null check.
    */
   public final String getParentTabKey() {
      Fragment parent = this.getParentFragment();
      return parent instanceof CameraTabFragment ? ((CameraTabFragment) parent).mode : "";
   }

   /**
    * Returns the recorded segment count in segment mode and -1 otherwise or when the config is
    * missing; callers clamp with Math.max, so -1 becomes 0 and -1 + 1 also becomes 0.
    */
   public int getSegmentCount() {
      SSZMediaGlobalConfig config = this.globalConfig;
      return config != null && config.getCameraConfig().isSegmentMode() ? this.cameraDataManager.getSize() : -1;
   }

   /**
    * Reads the beauty panel's current levels. No panel gives an empty list; the new panel gives
    * five named items and the old one gives one.
    */
   public final List<SSZMEBeautyInfoItem> getCurrentBeautyItems() {
      BeautyPanelController beautyPanelHelper = this.toolPanel.getBeautyPanelHelper();
      BeautyPanel beautyPanel = beautyPanelHelper.beautyPanel;
      ArrayList<SSZMEBeautyInfoItem> items;
      if (beautyPanel == null) {
         items = new ArrayList<>();
      } else {
         // When the icon item at position (2, 2) is absent, every level is reported as 0 instead
         // of reading the stored level.
         BaseToolItemView beautyItem = this.toolPanel.getIconItem(2, 2);
         boolean hasBeautyItem = beautyItem != null;
         Context context = beautyPanelHelper.container.getContext();
         items = new ArrayList<>();
         // Each named item reads its level through a different flag argument to
         // MediaSdkUtils.getBeautyLevel.
         if (beautyPanelHelper.useNewPanel) {
            items.add(new SSZMEBeautyInfoItem("smooth", hasBeautyItem ? MediaSdkUtils.getBeautyLevel(context, 1) : 0));
            items.add(new SSZMEBeautyInfoItem("brighten", hasBeautyItem ? MediaSdkUtils.getBeautyLevel(context, 2) : 0));
            items.add(new SSZMEBeautyInfoItem("face", hasBeautyItem ? MediaSdkUtils.getBeautyLevel(context, 4) : 0));
            items.add(new SSZMEBeautyInfoItem("eye", hasBeautyItem ? MediaSdkUtils.getBeautyLevel(context, 8) : 0));
            items.add(new SSZMEBeautyInfoItem("contrast", hasBeautyItem ? MediaSdkUtils.getBeautyLevel(context, 16) : 0));
         } else {
            items.add(new SSZMEBeautyInfoItem("v1", hasBeautyItem ? MediaSdkUtils.getBeautyLevel(context, 64) : 0));
         }
      }

      return items;
   }

   /**
    * True only when the parent tab fragment's current title equals the localized video title; an
    * index past the end of the titles, or a parent of another type, gives false.
    */
   public final boolean isVideoTabSelected() {
      boolean needFlag = false;
      Fragment parent = this.getParentFragment();
      if (parent instanceof CameraTabFragment) {
         CameraTabFragment tabFragment = (CameraTabFragment) parent;
         boolean isVideo;
         if (tabFragment.currentIndex < tabFragment.titles.size()) {
            String title = tabFragment.titles.get(tabFragment.currentIndex);
            isVideo = AppTools.getString(R.string.media_sdk_title_video).equals(title);
         } else {
            isVideo = false;
         }

         if (isVideo) {
            needFlag = true;
         }
      }

      return needFlag;
   }

   /**
    * Posts a plain renderable to the video source's own thread; nothing happens when the engine
    * has no video source yet.
    */
   public final void updateEffectInfo() {
      DefaultRenderable renderable = new DefaultRenderable(1);
      SSZMediaVideoSource videoSource = this.cameraController.cameraEngine.videoSource;
      if (videoSource != null) {
         FeatureToggle2.logInfo("SSZMediaVideoSource", "Update effect info");
         videoSource.post(new UpdateEffectTask(videoSource, renderable));
      }
   }

   /**
    * Ends the current segment. A segment with a duration of zero or less is deleted first, so a
    * press too short to record leaves no empty entry.
    */
   public void pauseRecording() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Pause Recording");
      CameraData current = this.cameraDataManager.getCurrent();
      if (current != null && current.getDuration() <= 0L) {
         this.cameraDataManager.deleteLastData();
      }

      // When that deletion leaves no segments, the screen returns to the reset state instead of
      // the paused state.
      if (this.cameraDataManager.getVideos().isEmpty()) {
         this.stateController.showResetStateMode();
      } else {
         this.stateController.showPauseRecordingMode();
      }

      // The effect is replaced with a plain renderable before encoding stops.
      this.updateEffectInfo();
      this.stopEncodeAsync();
   }

   /** After an automatic pause: the record button goes back to idle and the screen may sleep. */
   public void updatePauseUi() {
      this.setRecordingState(false);
      // Passing true here, where stopEncodeAsync passes false, selects a different way of ending
      // the camera button's press state.
      this.toolPanel.getCameraBtnHelper().interruptCameraPress(true);
   }

   /**
    * Only the magic entity's gallery background takes the loop flag; the entity is then parsed
    * again and reapplied so the renderer and the audio track follow the change. Without an applied
    * magic nothing happens.
    */
   public void setMagicLoop(boolean isLoop) {
      SSZMediaMagicEffectEntity magicEffectEntity = this.toolState.magicEntity;
      if (magicEffectEntity != null) {
         if (magicEffectEntity.getMediaGalleryBgInfo() != null) {
            magicEffectEntity.getMediaGalleryBgInfo().setLoop(isLoop);
         }

         Renderable renderable = MagicRenderableFactory.parseMagicEntity(magicEffectEntity, false, true);
         this.cameraController.setEffectInfo(renderable);
         this.applyMagicEffect(magicEffectEntity);
      }
   }

   /**
    * Runs only on the photo or video tab with a tool panel present; the pending flag is cleared
    * only when the refresh ran, so a skipped refresh is retried on a later resume.
    */
   public void refreshPanels() {
      String tabKey = this.getParentTabKey();
      if (tabKey.equals("photo") || tabKey.equals("video")) {
         if (this.toolPanel != null) {
            for (ToolView panel : this.toolPanel.panelHelpers) {
               panel.refreshAfterResume();
            }

            this.resumeState.pendingRefresh = false;
         }
      }
   }

   /**
    * Sends the capture-completed event with totals read from the data manager, the music provider
    * and the beauty view.
    */
   public final void reportRecordingTrack() {
      int maxDuration = this.globalConfig.getCameraConfig().getMaxDuration();
      int itemDetectType = this.globalConfig.getGeneralConfig() != null ? this.globalConfig.getGeneralConfig().getItemDetectType() : 0;
      BaseDetectTask detectTask = null;
      String[] selfieDetectScore;
      boolean isSelfieDetect;
      // The selfie score is added only when bit value 2 is set in the item detect type; otherwise
      // both the score array and the flag are empty.
      if ((itemDetectType & 2) > 0) {
         selfieDetectScore = new String[1];
         FaceDetectController detectController = this.cameraController.detector;
         if (detectController != null) {
            detectTask = detectController.getHumanDetectTask();
         }

         float max = -1.0F;
         if (detectTask != null) {
            SSZHumanInfo humanInfo = detectTask.getBestResult();
            if (humanInfo != null) {
               max = humanInfo.confidence;
            }
         }

         // A best confidence of 0.87 is sent as "0.870000"; no detector, no result or a confidence
         // of zero or less gives "0".
         selfieDetectScore[0] = max > 0.0F ? new DecimalFormat("0.000000").format(max) : "0";
         isSelfieDetect = true;
      } else {
         selfieDetectScore = null;
         isSelfieDetect = false;
      }

      // The music duration is cast to int and then divided by 1000 with integer division, so 15500
      // becomes 15.
      this.trackReporter2.reportCaptureCompleted(this.globalConfig.getJobId(), "video", TrackUtils.toCaptureType("video"), this.cameraDataManager.getTotalDuration(), maxDuration, this.getSegmentCount(), this.cameraDataManager.getMagicIdsUsed(), this.cameraDataManager.getSegmentsCaptureModeItems(), this.cameraDataManager.getBeauty(), this.cameraDataManager.getTimerUsed(), this.musicInfoProvider.getMusicId(), this.musicInfoProvider.getTitle(), (int) this.musicInfoProvider.getDuration() / 1000, "0.5625", 1, this.toolPanel.getBeautyView().getV2Beauty(), selfieDetectScore, isSelfieDetect, this.cameraDataManager.getSpeedUse());
   }

   /**
    * Clears the recorded data and returns the screen to its reset state. When files are deleted,
    * the magic background also loops again.
    */
   public final void resetCameraState(boolean deleteFile) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Reset Camera State " + deleteFile);
      this.cameraDataManager.clear(deleteFile);
      this.stateController.showResetStateMode();
      if (deleteFile) {
         this.setMagicLoop(true);
      }
   }

   /**
    * Clears the music path on the controller with an empty string, the music shown in the tool
    * panel and the provider's selection, in that order.
    */
   public final void resetMusicInfo() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: reset music info");
      this.cameraController.setMusicPath("");
      this.toolPanel.applyMusicInfo((MusicInfo) null);
      this.musicInfoProvider.mSelectedMusicInfo = null;
   }

   /**
    * Only a SSZMediaActivity host gets the keep-screen-on flag on its decor view.
    */
   public final void setKeepScreenOn(boolean isKeepScreenOn) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: keep screen on");
      if (this.getActivity() instanceof SSZMediaActivity) {
         ((SSZMediaActivity) this.getActivity()).getWindow().getDecorView().setKeepScreenOn(isKeepScreenOn);
      }
   }

   /**
    * Chooses the recording's audio track: with magic mode 2, a video gallery background and no
    * music chosen by the user, the background video's path and start time become the audio source;
    * in every other case the audio info is cleared.
    */
   public void applyMagicEffect(SSZMediaMagicEffectEntity entity) {
      if (2 == entity.getMagicMode() && entity.getMediaGalleryBgInfo() != null && entity.getMediaGalleryBgInfo().isVideo() && this.musicInfoProvider.mSelectedMusicInfo == null) {
         SSZMediaGalleryBgInfo bgInfo = entity.getMediaGalleryBgInfo();
         this.cameraController.setAudioInfo(new CameraMusicInfo(bgInfo.getPath(), bgInfo.getStartTime()));
      } else {
         this.cameraController.setAudioInfo((CameraMusicInfo) null);
      }
   }

   /**
    * The tab layout shows only when the caller passes true, the tool panel is not ready and no
    * segment has been recorded; one recorded segment keeps the tabs hidden whatever the caller
    * passes.
    */
   public final void updateStartOverState(boolean vaslid) {
      Fragment parent = this.getParentFragment();
      boolean enabled = !this.toolPanel.isReady() && this.cameraDataManager.getSize() == 0;
      if (parent instanceof CameraTabFragment) {
         ((CameraTabFragment) parent).setTabLayoutVisible(vaslid && enabled);
      }
   }

   /**
    * Brings back the back button and tool panel hidden during countdown and recording.
    */
   public void showTools() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: show tools");
      this.backButton.setVisibility(View.VISIBLE);
      this.toolPanel.setVisibility(View.VISIBLE);
      this.updateStartOverState(true);
   }

   /**
    * Marks recording off first, which also lets the screen sleep, then ends the button press and
    * stops the encoder on the controller's background thread; TakeCameraCallback receives the
    * result.
    */
   public final void stopEncodeAsync() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Stop encode async");
      this.setRecordingState(false);
      if (this.toolPanel != null) {
         CameraBtnHelper cameraBtnHelper = this.toolPanel.getCameraBtnHelper();
         cameraBtnHelper.interruptCameraPress(false);
      }

      CameraController controller = this.cameraController;
      TakeCameraCallback callback = new TakeCameraCallback(this);
      controller.runInBackground(new StopEncodeTask(controller, callback));
   }

   /**
    * Takes a component view out of the business container; a null view is only logged.
    */
   @Override
   public void onViewShown(View component) {
      if (component == null) {
         FeatureToggle2.logWarn("SSZMediaTakeFragment", "removeComponent call. component is null!");
      } else {
         this.businessContainer.removeView(component);
         FeatureToggle2.logWarn("SSZMediaTakeFragment", "removeComponent call. component:" + component);
      }
   }

   /**
    * Moves a component view into the business container. It is detached from its current parent
    * first, because Android throws when a view that still has a parent is added to another group.
    */
   @Override
   public void onViewHidden(View component) {
      ViewParent parent = component.getParent();
      if (parent instanceof ViewGroup) {
         ((ViewGroup) parent).removeView(component);
      }

      this.businessContainer.addView(component);
      FeatureToggle2.logWarn("SSZMediaTakeFragment", "addComponent call. component:" + component);
      String tabKey = this.getParentTabKey();
      // The impression is reported at once only while resumed on the photo or video tab; otherwise
      // it is counted and replayed in onResume.
      if (this.isResumed() && (tabKey.equals("photo") || tabKey.equals("video"))) {
         this.trackReporter2.trackComponentImpression(this.globalConfig.getJobId(), tabKey);
      } else {
         ++this.resumeState.pendingImpressions;
      }
   }

   /**
    * Returns the bounds of the view mapped to the component key relative to the business
    * container, or null when the root view or the target view is missing.
    */
   @Override
   public SSZViewRect getViewRect(int component) {
      View rootView = this.getView();
      if (rootView == null) {
         return null;
      } else {
         int id = this.viewIdMap.get(component);
         View animView = rootView.findViewById(id);
         if (animView == null) {
            return null;
         } else {
            int[] animLoc = new int[2];
            animView.getLocationInWindow(animLoc);
            int[] containerLoc = new int[2];
            this.businessContainer.getLocationInWindow(containerLoc);
            // A view at window position (300, 1800) inside a container at (0, 200) gives a rect
            // starting at (300, 1600) with the view's own size.
            return new SSZViewRect(animLoc[0] - containerLoc[0], animLoc[1] - containerLoc[1], animView.getWidth(), animView.getHeight());
         }
      }
   }

   /**
    * Returns true when the press was consumed here: during countdown, when open panels were
    * hidden, or when the start-over dialog was shown; false lets the host close the page.
    */
   public boolean onBackPressed() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on back pressed");
      SSZMediaToolPanel panel = this.toolPanel;
      if (panel != null) {
         boolean handled;
         // A countdown in progress swallows the back press without any other action.
         if (!panel.cameraBtnHelper.isOnCountDown()) {
            if (!panel.isReady()) {
               handled = false;
            } else {
               panel.hideOpenPanels();
               handled = true;
            }
         } else {
            handled = true;
         }

         if (handled) {
            return true;
         }
      }

      // Beauty settings are tracked as "close_click" only on the video tab; the segment count plus
      // one is clamped at zero.
      if (this.isVideoTabSelected()) {
         this.trackReporter2.reportBeautySettingChanged(this.globalConfig.getJobId(), this.getParentTabKey(), "close_click", Math.max(this.getSegmentCount() + 1, 0), this.getBeautyIntensities(), this.toolPanel.getBeautyView().getV2Beauty(), this.getSegmentCount() + 1);
         this.runInBackground(new CloseClickTrackTask(this));
      }

      this.trackReporter2.reportMagicChanged(this.globalConfig.getJobId(), this.getParentTabKey(), this.cameraDataManager.getMagicIds(), "close_click", Math.max(this.getSegmentCount(), 0));
      SSZMediaGlobalConfig config = this.globalConfig;
      boolean isSegmentMode = config != null && config.getCameraConfig().isSegmentMode();
      // In segment mode with at least one recorded segment, back asks whether to discard instead
      // of leaving.
      if (isSegmentMode && this.cameraDataManager.getCurrent() != null) {
         CameraDialogHelper dialogHelper = this.dialogHelper;
         // Any earlier dialog is dismissed and replaced, so the helper holds at most one
         // start-over dialog.
         DiscardOptionsDialog oldDialog = dialogHelper.confirmDialog;
         if (oldDialog != null) {
            oldDialog.dismiss(dialogHelper.activity);
         }

         DiscardOptionsDialog startOverDialog = new DiscardOptionsDialog(dialogHelper.activity);
         dialogHelper.confirmDialog = startOverDialog;
         startOverDialog.listener = new DialogListenerForwarder(dialogHelper);
         Activity activity = dialogHelper.activity;
         // The dialog is shown only while the activity is not destroyed; a failure while showing
         // is logged and does not stop the tracking below.
         if (startOverDialog.dialog != null && !FeatureToggle2.isActivityDestroyed(activity)) {
            try {
               startOverDialog.dialog.show();
            } catch (Exception e) {
               FeatureToggle2.logError(e, "showLoadingDialog error");
            }
         }

         // The dismiss listener is set on the dialog kept by the helper, which is the one just
         // created.
         DiscardOptionsDialog shownDialog = dialogHelper.confirmDialog;
         DialogDismissListener dismissListener = new DialogDismissListener(dialogHelper);
         shownDialog.dialog.setOnDismissListener(dismissListener);
         this.trackReporter2.trackStartOverPopup(this.globalConfig.getJobId(), TrackUtils.toCaptureType("video"));
         this.trackReporter2.reportBeautySettingChanged(this.globalConfig.getJobId(), this.getParentTabKey(), "start_over_popup_impression", Math.max(this.getSegmentCount() + 1, 0), this.getBeautyIntensities(), this.toolPanel.getBeautyView().getV2Beauty(), this.getSegmentCount() + 1);
         this.runInBackground(new StartOverImpressionTask(this));
         this.trackReporter2.reportMagicChanged(this.globalConfig.getJobId(), this.getParentTabKey(), this.cameraDataManager.getMagicIds(), "start_over_popup_impression", Math.max(this.getSegmentCount(), 0));
         return true;
      } else {
         return false;
      }
   }

   /**
    * Reads the global config from the "media_sdk_param" argument and falls back to a default
    * config, so later code can read it without null checks.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getArguments() != null) {
         this.globalConfig = (SSZMediaGlobalConfig) this.getArguments().getParcelable("media_sdk_param");
      }

      if (this.globalConfig == null) {
         this.globalConfig = new SSZMediaGlobalConfig();
      }

      this.saveConfig = new SaveConfig();
      int cameraFacing = this.globalConfig.getCameraConfig().getCameraFacing();
      // A camera facing value of 1 selects the front camera.
      this.saveConfig.setFrontCamera(cameraFacing == 1);
      this.trackReporter2 = TrackEventSender.tracker;
      this.cameraDataManager = new CameraDataManager(this.getContext(), this.globalConfig);
      this.toolState = new ToolItemState();
      this.viewIdMap.put(1, R.id.camera_button);
      this.isPageLocked = false;
      if (this.globalConfig != null) {
         SSZMediaMagicConfig magicConfig = this.globalConfig.getMagicConfig();
         SSZMediaCameraConfig cameraConfig = this.globalConfig.getCameraConfig();
         SSZMediaMusicConfig musicConfig = this.globalConfig.getMusicConfig();
         // Each of the three checks is true when its config section or its value is absent.
         boolean isEmptyMagic = magicConfig == null || magicConfig.getMagicModel() == null;
         boolean isEmptyAutoOpenMagic = cameraConfig == null || !cameraConfig.isAutoOpenMagicPanel();
         boolean isEmptyBgmInfo = musicConfig == null || musicConfig.getSameMusicConfig() == null;
         this.isPlainMode = isEmptyMagic && isEmptyAutoOpenMagic && isEmptyBgmInfo;
      }
   }

   /**
    * Inflates the layout, finds every required child and then wires all listeners. The views are
    * checked in a fixed order, and a missing one ends in a NullPointerException that names it.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated with no parent and not attached; the root is used later as a RelativeLayout.
      View view = inflater.inflate(R.layout.media_sdk_fragment_record_media, (ViewGroup) null, false);
      // Tracks the view id reported when a required child view is missing
      int missingId = R.id.business_container;
      FrameLayout businessContainer = (FrameLayout) view.findViewById(R.id.business_container);
      if (businessContainer != null) {
         // missingId moves to each view just before it is looked up; if the business container
         // exists but the camera view does not, the exception names the camera view.
         missingId = R.id.camera_view;
         SSZMediaCameraView cameraView = (SSZMediaCameraView) view.findViewById(R.id.camera_view);
         if (cameraView != null) {
            missingId = R.id.iv_back;
            AppCompatImageView backButton = (AppCompatImageView) view.findViewById(R.id.iv_back);
            if (backButton != null) {
               missingId = R.id.iv_camera_content;
               ImageView ivCameraContent = (ImageView) view.findViewById(R.id.iv_camera_content);
               if (ivCameraContent != null) {
                  missingId = R.id.media_tool_panel;
                  SSZMediaToolPanel toolPanel = (SSZMediaToolPanel) view.findViewById(R.id.media_tool_panel);
                  if (toolPanel != null) {
                     missingId = R.id.permission_tips_view;
                     CameraPermissionTipsView cameraPermissionTipsView = (CameraPermissionTipsView) view.findViewById(R.id.permission_tips_view);
                     if (cameraPermissionTipsView != null) {
                        missingId = R.id.toast_layout;
                        CameraToastLayout cameraToastLayout = (CameraToastLayout) view.findViewById(R.id.toast_layout);
                        if (cameraToastLayout != null) {
                           missingId = R.id.tv_count_down;
                           SSZMediaCountDownTextView countDownView = (SSZMediaCountDownTextView) view.findViewById(R.id.tv_count_down);
                           if (countDownView != null) {
                              RelativeLayout rootLayout = (RelativeLayout) view;
                              this.binding = new MediaCameraBinding(rootLayout, businessContainer, cameraView, backButton, ivCameraContent, toolPanel, cameraPermissionTipsView, cameraToastLayout, countDownView);
                              this.cameraView = cameraView;
                              this.backButton = backButton;
                              this.businessContainer = businessContainer;
                              this.countDownView = countDownView;
                              this.toolPanel = toolPanel;
                              // The controller needs the camera view found above, so it is built
                              // only once all views exist.
                              this.cameraController = new CameraController(this.getActivity(), this.cameraView, this.globalConfig);
                              String sourceName = "";
                              // The source name is empty when there is no config, null when the
                              // job or its general config is missing, and otherwise the job's
                              // media folder name.
                              if (this.globalConfig != null) {
                                 String jobId = this.globalConfig.getJobId();
                                 SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                                 sourceName = null;
                                 if (job != null) {
                                    SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
                                    if (globalConfig != null && globalConfig.getGeneralConfig() != null) {
                                       sourceName = globalConfig.getGeneralConfig().getMediaFolderName();
                                    }
                                 }
                              }

                              CameraController controller = this.cameraController;
                              // These listeners route camera state changes and camera switches
                              // back into this fragment.
                              controller.sourceName = sourceName;
                              controller.listener = new TakeCameraStateListener(this);
                              controller.eventForwarder.switchListener = new CameraSwitchListener(this);
                              this.toolState.toolListener = new ToolItemListener(this);
                              Fragment parentFragment = this.getParentFragment();
                              if (parentFragment instanceof CameraTabFragment) {
                                 CameraTabFragment tabFragment = (CameraTabFragment) parentFragment;
                                 ModeSwitchListener modeSwitchListener = new ModeSwitchListener(this);
                                 // The mode listener is added only when the parent's list does not
                                 // already contain an equal listener.
                                 if (!tabFragment.listeners.contains(modeSwitchListener)) {
                                    tabFragment.listeners.add(modeSwitchListener);
                                 }
                              }

                              this.toolPanel.setMediaCamera(new TakeFragmentToolListener(this));
                              this.toolPanel.setStateChangeListener(new ToolPanelStateListener(this));
                              this.toolPanel.getCameraBtnHelper().buttonWrapper.listener = new RecordCameraListener(this);
                              SSZMediaCameraConfig cameraConfig = this.globalConfig.getCameraConfig();
                              boolean isPlainMode = this.isPlainMode;
                              // The magic panel listener is passed only in plain mode; otherwise
                              // null.
                              this.toolPanel.setupFromConfig(cameraConfig, isPlainMode, !isPlainMode ? null : new MagicPanelListener(this));
                              this.toolPanel.setupMusicInfoProvider(this.musicInfoProvider);
                              FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: init music provider");
                              MusicInfoProviderImpl provider = this.musicInfoProvider;
                              provider.mMediaConfig = this.globalConfig;
                              // The provider must be registered on EventBus to receive music
                              // events; it is unregistered in onDestroyView.
                              EventBus.getDefault().register(provider);
                              this.musicInfoProvider.mListener = new MusicInfoListener(this);
                              FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: init dialog provider");
                              // The dialog helper shows its toasts in the layout's toast view.
                              CameraDialogHelper dialogHelper = new CameraDialogHelper(this.getActivity(), (CameraToastLayout) rootLayout.findViewById(R.id.toast_layout));
                              this.dialogHelper = dialogHelper;
                              dialogHelper.dialogListener = new DialogActionListener(this);
                              dialogHelper.callback = new DeleteDialogCallback(this);
                              CameraPermissionTipsView tipsView = (CameraPermissionTipsView) rootLayout.findViewById(R.id.permission_tips_view);
                              this.permissionTipsHelper = new PermissionTipsHelper(this, tipsView);
                              this.permissionTipsHelper.listener = new TakeToolListener(this);
                              tipsView.setOnTipsClickListener(new RecordClickListener(this));
                              this.countDownView.setOnCountDownCallback(new TakeCountDownListener(this));
                              this.backButton.setOnClickListener(new CloseButtonClickListener(this));
                              // The fragment subscribes last, after every field its handlers use
                              // has been set.
                              EventBus.getDefault().register(this);
                              FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on create view");
                              return rootLayout;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a required view is missing; the message holds the resource name of the
      // first missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   /**
    * Deletes recorded files only when more than one segment exists, then clears two magic browsing
    * histories.
    */
   @Override
   public void onDestroy() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on destory");
      CameraDataManager dataManager = this.cameraDataManager;
      if (dataManager != null && dataManager.getVideos().size() > 1) {
         this.cameraDataManager.clear(true);
      }

      MagicEffectMemoryCache.getInstance().clearBrowsingHistory(0, 1);
      MagicEffectMemoryCache.getInstance().clearBrowsingHistory(0, 2);
      super.onDestroy();
   }

   /**
    * Undoes what onCreateView and the panels set up: panel helpers are released and unsubscribed,
    * the music provider and this fragment leave EventBus, component views are removed, and the
    * registry entry for the job is dropped.
    */
   @Override
   public void onDestroyView() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on destory view");
      SSZMediaToolPanel panel = this.toolPanel;
      FeatureToggle2.logInfo("SSZMediaToolPanel", "notify release");
      MagicPanelHelper magicPanelHelper = panel.magicPanelHelper;
      FeatureToggle2.logInfo("MagicPanelHelper", "release");
      magicPanelHelper.onRelease();
      // The magic panel helper stops getting events once released.
      EventBus.getDefault().unregister(magicPanelHelper);
      MusicPanelPresenter musicPanel = panel.musicPanelHelper;
      if (musicPanel != null) {
         LinearLayout musicLayout = musicPanel.panelView;
         if (musicLayout != null) {
            musicLayout.removeOnLayoutChangeListener(musicPanel.layoutChangeListener);
         }
      }

      MagicCreatorInfoHelper creatorInfoHelper = panel.magicToolHelper;
      if (creatorInfoHelper != null) {
         FeatureToggle2.logInfo("MagicCreatorInfoHelper", "release");
         FeatureToggle2.logInfo("MagicCreatorInfoHelper", "clearLoadState");
         // Every cached creator entry marked first-used is reset to false before the cache is
         // written to the cache manager.
         for (Map.Entry<String, SSZMediaCreatorInfoModel> entry : MagicCreatorInfoHelper.creatorInfoCache.entrySet()) {
            SSZMediaCreatorInfoModel value = entry.getValue();
            if (value.getFirstUsed()) {
               value.setFirstUsed(Boolean.FALSE);
            }
         }

         SSZMediaCacheManager.getInstance().controller.putObject(MagicCreatorInfoHelper.creatorInfoCache, "", "MagicCreatorInfo", null);
         FeatureToggle2.logInfo("MagicCreatorInfoHelper", "clearLoader");
         // Dropping the task, callbacks and loader callback keeps late loader results from
         // reaching the released helper.
         creatorInfoHelper.loadTask = null;
         creatorInfoHelper.loadCallback = null;
         creatorInfoHelper.switchCallback = null;
         MediaCreatorInfoLoader infoLoader = creatorInfoHelper.taskManager;
         if (infoLoader != null) {
            infoLoader.callback = null;
            creatorInfoHelper.taskManager = null;
         }
      }

      MagicRecommendView recommendView = panel.magicRecommendationHelper;
      if (recommendView != null) {
         // Marked dismissing before the animators end, so end callbacks can see the view is
         // shutting down.
         recommendView.dismissing = true;
         // Each animator set is ended and its reference cleared; the views it drives are then
         // hidden.
         AnimatorSet runningAnimator = recommendView.runningAnimatorSet;
         if (runningAnimator != null) {
            runningAnimator.end();
            recommendView.runningAnimatorSet = null;
         }

         AnimatorSet dismissAnimator = recommendView.dismissAnimatorSet;
         if (dismissAnimator != null) {
            dismissAnimator.end();
            recommendView.dismissAnimatorSet = null;
            recommendView.recommendText.setVisibility(View.GONE);
         }

         AnimatorSet idleAnimator = recommendView.idleAnimatorSet;
         if (idleAnimator != null) {
            idleAnimator.end();
            recommendView.idleAnimatorSet = null;
            View firstLottieView = recommendView.firstLottieView;
            if (firstLottieView != null) {
               firstLottieView.setVisibility(View.GONE);
            }

            View secondLottieView = recommendView.secondLottieView;
            if (secondLottieView != null) {
               secondLottieView.setVisibility(View.GONE);
            }
         }
      }

      // The timeline is released before the pause helper leaves EventBus.
      SSZPausePanelHelper pausePanelHelper = panel.timerPauseHelper;
      if (pausePanelHelper != null) {
         PauseTimelineHelper timelineHelper = pausePanelHelper.timelineHelper;
         if (timelineHelper != null) {
            timelineHelper.release();
         }

         EventBus.getDefault().unregister(pausePanelHelper);
      }

      EventBus.getDefault().unregister(this.musicInfoProvider);
      if (this.bgmManager != null) {
         this.bgmManager.release();
      }

      // This fragment leaves EventBus before the component views are removed, so no event handler
      // runs on a torn-down view.
      EventBus.getDefault().unregister(this);
      FeatureToggle2.logWarn("SSZMediaTakeFragment", "clear ComponentView");
      this.businessContainer.removeAllViews();
      super.onDestroyView();
      // The registry entry added in onViewCreated is removed using the same job id.
      String jobId = this.globalConfig.getJobId();
      MediaSdkRegistry.fragmentRefs.remove(jobId);
   }

   /**
    * Handles music chosen in the music panel on the main thread. A pick is refused while counting
    * down or once segments are recorded in segment mode; outside segment mode getSegmentCount is
    * -1, so the pick is accepted.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMusicPanelStateChangeEvent(MusicChangeEvent event) {
      if (!this.toolPanel.getCameraBtnHelper().isOnCountDown() && this.getSegmentCount() <= 0) {
         if (event != null) {
            MusicInfo musicInfo = event.musicInfo;
            if (musicInfo != null) {
               // The tool panel always shows the new music; the music panel's own state is set
               // only while the tool panel is not ready.
               this.toolPanel.applyMusicInfo(musicInfo);
               if (this.toolPanel.getMusicPanelHelper() != null && !this.toolPanel.isReady()) {
                  this.toolPanel.getMusicPanelHelper().applyState(musicInfo, musicInfo == null ? 0 : 2);
               }

               MusicInfo info = event.musicInfo;
               int state = info.state;
               // State -1 leaves the earlier selection in place; state 6 clears it after the first
               // check has stored it.
               if (state != -1) {
                  this.selectedMusic = info;
               }

               if (state == 6) {
                  this.selectedMusic = null;
               }
            }
         }

         return;
      }

      // A refused pick clears the panel state, posts a stop event for playback and clears the
      // selection, so the recording runs without the music.
      this.toolPanel.getMusicPanelHelper().applyState(null, 0);
      EventBus.getDefault().post(new MusicPlayEvent((MusicInfo) null, 1, 2));
      this.toolPanel.applyMusicInfo((MusicInfo) null);
      this.selectedMusic = null;
   }

   /**
    * Stops everything tied to the visible screen: panels are paused, the button animation and
    * countdown are cancelled, and an active recording ends before the camera engine pauses.
    */
   @Override
   public void onPause() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on pause");
      SSZMediaToolPanel panel = this.toolPanel;
      if (panel != null && this.globalConfig != null) {
         for (ToolView toolView : panel.panelHelpers) {
            toolView.onPause();
         }

         // When the data manager is not in enable mode, the magic recommendation is marked pending
         // for later.
         if (this.toolPanel.getMagicRecommendationHelper() != null && this.cameraDataManager != null && !this.cameraDataManager.isEnableMode()) {
            this.toolPanel.getMagicRecommendationHelper().recommendPending = true;
         }

         CameraBtnHelper btnHelper = this.toolPanel.getCameraBtnHelper();
         CameraButtonWrapper buttonWrapper = btnHelper.buttonWrapper;
         boolean isCancel;
         // A running button animation is cancelled and the radius reset to its base, so the button
         // is not left half animated after resume.
         if (buttonWrapper.cameraButton.isAnimating() && buttonWrapper.cameraButton.getCameraMode() != -1) {
            CameraButton cameraButton = buttonWrapper.cameraButton;
            cameraButton.cancelAnimations();
            cameraButton.currentRadius = cameraButton.baseRadius;
            cameraButton.invalidate();
            isCancel = true;
         } else {
            isCancel = false;
         }

         // A cancelled animation or a running countdown brings the tools back, since no recording
         // will start.
         if (isCancel || this.countDownView.counting) {
            FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: count down when pause");
            SSZMediaCountDownTextView countDown = this.countDownView;
            countDown.setVisibility(View.GONE);
            countDown.stopCountDown();
            this.showTools();
         }

         if (this.isRecording || btnHelper.isOnCountDown()) {
            // Outside segment mode a pause aborts the take: the camera is closed in the background
            // and recorded files are deleted.
            if (!this.globalConfig.getCameraConfig().isSegmentMode()) {
               FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: abort encode");
               this.setRecordingState(false);
               this.cameraController.runInBackground(new CameraCloseTask(this.cameraController));
               this.cameraDataManager.clear(true);
               this.stateController.showResetStateMode();
            } else {
               // In segment mode the segment recorded so far is kept and the screen shows the
               // paused state.
               this.stopEncodeAsync();
               this.stateController.showPauseRecordingMode();
            }
         }
      }

      CameraController controller = this.cameraController;
      if (controller != null) {
         controller.cameraEngine.pause();
         // A pending controller task still queued on the main handler is removed so it cannot run
         // while paused.
         controller.mainHandler.removeCallbacks(controller.pendingTask);
      }

      super.onPause();
   }

   /**
    * Restores the camera after a pause: re-enables the preview jump, rebuilds the magic effect
    * when its background file is gone, reopens the camera and replays the work saved in
    * resumeState.
    */
   @Override
   public void onResume() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on resume");
      super.onResume();
      // Allows jumpToPreview again after it cleared the flag.
      this.cameraDataManager.markJumpToPreview(true);
      if (this.cameraDataManager.isEnableMode()) {
         SSZMediaMagicEffectEntity magicEntity = this.toolState.magicEntity;
         // A gallery background whose media file no longer exists is removed from the magic
         // entity, and the effect, audio and icon are rebuilt without it.
         if (magicEntity != null && magicEntity.getMediaGalleryBgInfo() != null && !magicEntity.getMediaGalleryBgInfo().isMediaFileExists() && this.cameraController != null) {
            magicEntity.setMediaGalleryBgInfo((SSZMediaGalleryBgInfo) null);
            Renderable renderable = MagicRenderableFactory.parseMagicEntity(magicEntity, false, true);
            this.cameraController.setEffectInfo(renderable);
            this.applyMagicEffect(magicEntity);
            this.toolPanel.getMagicPanelHelper().updateMagicIcon(magicEntity.getImageUrl());
         }

         // The release task runs on the controller's background thread.
         if (this.cameraController != null) {
            this.cameraController.runInBackground(new CameraReleaseTask(this.cameraController));
         }

         if (this.toolPanel != null && this.toolPanel.getMagicRecommendationHelper() != null) {
            Objects.requireNonNull(this.toolPanel.getMagicRecommendationHelper());
         }

         if (this.permissionTipsHelper.permissionGranted) {
            if (this.toolPanel != null) {
               this.toolPanel.getCameraBtnHelper().interruptCameraPress(true);
            }
         }

         // With no recorded data and no tool panel ready, page scrolling is unlocked again.
         if (this.cameraDataManager.isEmpty() && !this.toolPanel.isReady()) {
            FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: lock page");
            FragmentActivity activity = this.getActivity();
            if (activity instanceof SSZMediaActivity) {
               ((SSZMediaActivity) activity).updateScrollState(false);
            }
         }

         PermissionTipsHelper tipsHelper = this.permissionTipsHelper;
         // Permission tips come back only when permission is still missing after the fragment had
         // stopped, for example after returning from another screen.
         if (!tipsHelper.permissionGranted && tipsHelper.stopped) {
            tipsHelper.showPermissionTips(this.getParentTabKey(), false);
         }
      }

      // The tab bar visibility is refreshed only with no segments and a video camera type other
      // than 3.
      if (this.toolPanel != null && this.cameraDataManager.getSize() == 0 && MediaViewUtils.isVideoCameraType(this.globalConfig.getCameraConfig().getCameraType()) && this.globalConfig.getCameraConfig().getCameraType() != 3) {
         this.updateStartOverState(true);
      }

      if (this.resumeState.pendingRefresh) {
         this.refreshPanels();
      }

      String tabKey = this.getParentTabKey();
      if (tabKey.equals("photo") || tabKey.equals("video")) {
         // The counter is reset before the loop; if two components were added while hidden, two
         // impressions are sent now.
         int pendingImpressions = this.resumeState.pendingImpressions;
         this.resumeState.pendingImpressions = 0;
         String parentTab = this.getParentTabKey();

         for (int i = 0; i < pendingImpressions; ++i) {
            this.trackReporter2.trackComponentImpression(this.globalConfig.getJobId(), parentTab);
         }
      }
   }

   /**
    * Stops every panel and marks the permission helper stopped; onResume uses that mark to decide
    * whether to show the tips again.
    */
   @Override
   public void onStop() {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on stop");
      super.onStop();
      SSZMediaToolPanel panel = this.toolPanel;
      if (panel != null && this.globalConfig != null) {
         for (ToolView toolView : panel.panelHelpers) {
            toolView.onStop();
         }
      }

      this.permissionTipsHelper.stopped = true;
   }

   /**
    * Registers this fragment under its job id once the view exists; the weak reference does not
    * keep the fragment alive, and cleanUp runs first on the map.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: on view create");
      String jobId = this.globalConfig.getJobId();
      Map fragmentRefs = MediaSdkRegistry.fragmentRefs;
      MediaSdkRegistry.cleanUp(fragmentRefs);
      fragmentRefs.put(jobId, new WeakReference<>(this));
   }

   /**
    * Shuts the camera down once: the released flag makes later calls do nothing. The engine is
    * stopped before the capturer, renderer, texture helper, audio sources and face detector are
    * freed. Always returns true.
    */
   @Override
   public boolean releaseResource(boolean navigatePreviewPage) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Destory camera");
      CameraController controller = this.cameraController;
      if (controller != null && !controller.released) {
         controller.released = true;
         controller.cameraEngine.stop();
         MediaCameraApi cameraApi = controller.cameraEngine;
         Handler apiHandler = cameraApi.handler;
         if (apiHandler != null) {
            // Messages already queued on the engine handler are dropped so they do not reach a
            // stopped engine.
            apiHandler.removeCallbacksAndMessages(null);
         }

         CameraCapturer capturer = cameraApi.capturer;
         if (capturer != null) {
            SSZCameraCapturer cameraCapturer = (SSZCameraCapturer) capturer;
            FeatureToggle2.logInfo("SSZCameraCapturer", "dispose");
            cameraCapturer.dispose();
         }

         SSZMediaCameraView previewView = cameraApi.cameraView;
         // Leaves early when the renderer thread was already released
         releaseRenderer:
         {
            if (previewView != null) {
               EglRenderer renderer = previewView.renderView.eglRenderer;
               FeatureToggle2.logInfo("SSZEglRenderer", "Releasing.");
               CountDownLatch latch = new CountDownLatch(1);
               // The render handler is read and cleared under its lock, so one caller does the
               // release and any later one finds it already released.
               synchronized (renderer.handlerLock) {
                  Handler renderHandler = renderer.renderHandler;
                  if (renderHandler == null) {
                     FeatureToggle2.logInfo("SSZEglRenderer", "Already released");
                     break releaseRenderer;
                  }

                  // The pending statistics and surface tasks are removed, and the surface task's
                  // surface cleared, so none runs after the renderer is freed.
                  renderHandler.removeCallbacks(renderer.logStatisticsTask);
                  renderer.renderHandler.removeCallbacks(renderer.surfaceCreationTask);
                  renderer.surfaceCreationTask.setSurface(null);
                  // The release task goes to the front of the queue, and the looper quits only
                  // after it, because the quit task is posted to the back.
                  renderer.renderHandler.postAtFrontOfQueue(new ReleaseRendererTask(renderer, latch));
                  Looper looper = renderer.renderHandler.getLooper();
                  renderer.renderHandler.post(new QuitLooperTask(looper));
                  renderer.renderHandler = null;
               }

               // Waits, outside the handler lock, until the latch given to the release task counts
               // down; ChatNetworkUtils.awaitUninterruptibly does the waiting.
               ChatNetworkUtils.awaitUninterruptibly(latch);
               // A frame still waiting to be drawn is recycled under the frame lock.
               synchronized (renderer.frameLock) {
                  PreviewFrame pendingFrame = renderer.pendingFrame;
                  if (pendingFrame != null) {
                     pendingFrame.recycle();
                     renderer.pendingFrame = null;
                  }
               }

               FeatureToggle2.logInfo("SSZEglRenderer", "Releasing done.");
            }
         }

         SurfaceTextureHelper textureHelper = cameraApi.surfaceTextureHelper;
         if (textureHelper != null) {
            FeatureToggle2.logInfo("SurfaceTextureHelper", "dispose()");
            // The texture helper is disposed by a task run at the front of its own handler's
            // queue.
            ChatNetworkUtils.invokeAtFrontUninterruptibly(textureHelper.handler, new SurfaceTextureDisposeTask(textureHelper));
         }

         EglRender eglRender = cameraApi.eglRender;
         if (eglRender != null) {
            eglRender.release();
         }

         SourceController audioSource = cameraApi.audioSource;
         if (audioSource != null) {
            audioSource.release();
         }

         SourceController sourceController = cameraApi.silentAudioSource;
         if (sourceController != null) {
            sourceController.release();
         }

         // The detector keeps its own released flag, so it is freed at most once.
         FaceDetectController detectController = controller.detector;
         if (detectController != null && !detectController.released) {
            detectController.released = true;
            detectController.release();
         }

         controller.released = true;
      }

      return true;
   }

   /** Whether the magic recommendation entrance may ask the job for its config. */
   public boolean magicEntranceEnabled = true;
   /** Set once the recommendation config was requested, so it is asked for at most once. */
   public boolean magicConfigRequested;
   /**
    * Its meaning is set and read outside this class.
    */
   public boolean needShowFoldTip;
   /**
    * True while a segment is encoding; set only through setRecordingState.
    */
   public boolean isRecording;
   public boolean isCountingDown;
   public boolean isToolPanelShowing;

   /** Keeps the screen on while a segment records. */
   public void setRecordingState(boolean recording) {
      this.isRecording = recording;
      this.setKeepScreenOn(recording);
   }

   /**
    * Stores the countdown flag on the given fragment.
    */
   public static void setCountingDown(SSZMediaTakeFragment fragment, boolean countingDown) {
      fragment.isCountingDown = countingDown;
   }

   public static void setToolPanelShowing(SSZMediaTakeFragment fragment, boolean showing) {
      fragment.isToolPanelShowing = showing;
   }

   /**
    * Shows or hides the gallery entrance and records the choice in the entrance; without a tool
    * panel or gallery helper nothing happens.
    */
   public void setGalleryEntranceVisible(boolean visible) {
      GalleryEntranceView entrance = this.toolPanel != null ? this.toolPanel.getGalleryToolHelper() : null;
      if (entrance != null) {
         entrance.showEntrance = visible;
         entrance.container.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
   }

   /** The photo/video/template tabs under the camera give way while a tool panel is open. */
   public void setTabBarVisible(boolean visible) {
      Fragment parent = this.getParentFragment();
      if (parent instanceof CameraTabFragment) {
         ((CameraTabFragment) parent).setTabLayoutVisible(visible);
      }
   }

   /**
    * Same segment-mode test as getSegmentCount, with no null check on the config.
    */
   public boolean isMultiSegment() {
      return this.globalConfig.getCameraConfig().isSegmentMode();
   }

   /** The merged video was handed on: the merge progress dialog goes away. */
   public void onVideoCombined() {
      if (this.dialogHelper != null && this.dialogHelper.dialog != null) {
         this.dialogHelper.dialog.dismiss();
      }
   }

   /**
    * Moves the screen among its three capture states, written to the tool panel's currentState as
    * 0 for reset, 1 for recording and 2 for paused. Each state tells every panel helper, updates
    * the tab bar and locks or unlocks page scrolling.
    */
   public final class CameraStateController {
      public CameraStateController() {
      }

      /**
       * Reset shows the back button, allows the tab bar when nothing is recorded, and unlocks
       * scrolling.
       */
      public void showResetStateMode() {
         FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: show record video mode");
         SSZMediaTakeFragment.this.backButton.setVisibility(View.VISIBLE);
         SSZMediaToolPanel panel = SSZMediaTakeFragment.this.toolPanel;
         panel.currentState = 0;
         for (ToolView toolView : panel.panelHelpers) {
            toolView.onResetState();
         }

         SSZMediaTakeFragment.this.updateStartOverState(true);
         SSZMediaTakeFragment.lockPage(SSZMediaTakeFragment.this, false);
      }

      /**
       * Paused keeps scrolling locked, so the page cannot be swiped away while segments exist.
       */
      public void showPauseRecordingMode() {
         FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: pause recording mode");
         SSZMediaTakeFragment.this.backButton.setVisibility(View.VISIBLE);
         SSZMediaToolPanel panel = SSZMediaTakeFragment.this.toolPanel;
         panel.currentState = 2;
         for (ToolView toolView : panel.panelHelpers) {
            toolView.onPauseRecording();
         }

         SSZMediaTakeFragment.this.updateStartOverState(true);
         SSZMediaTakeFragment.lockPage(SSZMediaTakeFragment.this, true);
      }

      /**
       * Recording hides the back button and the tab bar, and locks scrolling until the segment
       * ends.
       */
      public final void showStartRecordingMode() {
         FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: start recording mode");
         SSZMediaTakeFragment.this.backButton.setVisibility(View.GONE);
         SSZMediaToolPanel panel = SSZMediaTakeFragment.this.toolPanel;
         panel.currentState = 1;
         for (ToolView toolView : panel.panelHelpers) {
            toolView.onStartRecording();
         }

         SSZMediaTakeFragment.this.updateStartOverState(false);
         SSZMediaTakeFragment.lockPage(SSZMediaTakeFragment.this, true);
      }
   }
}
