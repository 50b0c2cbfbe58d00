/*
 * Turns camera button events into recording and capture on the take page. onCheckPoint returns
 * whether a recording may begin now; it checks the selected music file and may start the timer
 * count down instead. onToggle starts a segment: it aligns the music source, adds a CameraData
 * entry with a timestamped mp4 path and posts the start task. onPauseRequested either drops a
 * too-short take or stops encoding and moves the tool panel into its finish state. onProgressLimit
 * with reason -1 captures a still frame from the render view. All methods share state on the
 * fragment, its cameraDataManager and its cameraController.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediacamera.apis.MediaCameraApi;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediacamera.audio.MusicDecoder;
import com.dalveren.sz.mediacamera.audio.MusicAudioSource;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.render.RenderSurfaceView;
import com.dalveren.sz.mediacamera.render.EglRenderer;
import com.dalveren.sz.mediacamera.render.FrameCaptureTask;
import com.dalveren.sz.mediacamera.render.PixelCopyListener;
import com.dalveren.sz.mediacamera.video.CameraRecordRunnable;
import com.dalveren.sz.mediacamera.video.SSZMediaVideoSource;
import com.dalveren.sz.mediasdk.camera.AbortRecordTask;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.BitmapSaver;
import com.dalveren.sz.mediasdk.camera.StartRecordTask;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.event.PlaceholderEvent;
import com.dalveren.sz.mediasdk.magic.MagicPanelHelper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolItemState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.ShootVideoEvent;

import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordCameraListener implements CameraButtonWrapper.CameraActionListener {

    public final SSZMediaTakeFragment fragment;

    /**
     * Created on the first capture made with the ringer in normal mode, then reused for later
     * shutter clicks.
     */
    private MediaActionSound shutterSound;

    public RecordCameraListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts one recording segment. start is true for a click start (shoot mode "click", capture
     * mode "handsfree") and false for a long touch. switching selects the "_segment" variants of
     * the capture mode.
     */
    @Override
    public void onToggle(boolean start, boolean switching) {
        FeatureToggle2.i("SSZMediaTakeFragment", "Start Recording");
        fragment.stateController.showStartRecordingMode();
        SSZMediaVideoSource videoSource = fragment.cameraController.cameraEngine.videoSource;
        if (videoSource != null) {
            FeatureToggle2.i("SSZMediaVideoSource", "Start record");
            // Recording on the video source is queued with post rather than run inline.
            videoSource.post(new CameraRecordRunnable(videoSource));
        }

        // sync the background music with the already recorded duration
        CameraController cameraController = fragment.cameraController;
        long audioStartDuration = fragment.cameraDataManager.getAudioStartDuration();
        // Music resumes where the recorded video ends, shifted by the audio start. With 4000
        // recorded and an audio start of 1000, the position is 5000. The long sum is narrowed to
        // int.
        int startPosition = (int) (fragment.cameraDataManager.getVideoTrackTotalDuration() + audioStartDuration);
        // The data manager's size is passed to the music source and its decoder as the segment
        // count.
        int size = fragment.cameraDataManager.getSize();
        // With camera music toggled off, the current audio source is left unchanged.
        if (!FeatureToggle2.isCameraMusicEnabled()) {
            FeatureToggle2.log(CameraController.TAG, " feature toggle camera music off return");
        } else {
            MediaCameraApi cameraEngine = cameraController.cameraEngine;
            long position = startPosition;
            MusicAudioSource musicSource = cameraEngine.musicAudioSource;
            if (musicSource != null) {
                // An empty music path falls back to the microphone (audioSource), and position and count are
                // not applied.
                if (TextUtils.isEmpty(musicSource.musicPath)) {
                    cameraEngine.currentAudioSource = cameraEngine.audioSource;
                } else {
                    MusicAudioSource selectedSource = cameraEngine.musicAudioSource;
                    cameraEngine.currentAudioSource = selectedSource;
                    selectedSource.startPosition = position;
                    selectedSource.segmentCount = size;
                    MusicDecoder decoder = selectedSource.decoder;
                    // Without a decoder, only the source fields set above carry the new position
                    // and count.
                    if (decoder != null) {
                        decoder.updatePosition(position, size);
                    }
                }
            }
        }

        FeatureToggle2.log("SSZMediaTakeFragment", "Start encode-shoot type: " + start);
        FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: start encode thread");
        fragment.setRecordingState(true);
        SSZMediaCameraConfig cameraConfig = fragment.globalConfig.getCameraConfig();
        String recPath = fragment.cameraDataManager.getRecPath();
        // recPath is used as a prefix of the file name, so it must end with a separator for the
        // segment file to land inside the created directory.
        if (!new File(recPath).exists()) {
            new File(recPath).mkdirs();
        }
        // Each segment file is named by its start time to the millisecond, plus an .mp4 suffix.
        String filePath = recPath + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".mp4";
        // The entry records the configured minimum and maximum durations along with the current
        // magic, beauty, timer and speed settings.
        CameraData data = new CameraData(filePath, cameraConfig.getMinDuration(), cameraConfig.getMaxDuration());
        data.setMagicId(fragment.cameraDataManager.getMagicId());
        data.setMagicModel(fragment.cameraDataManager.getLastUsedMagicModel());
        data.setBeautyPct(fragment.getCurrentBeautyItems());
        data.setBeautyType("");
        data.setTimerUsed(fragment.cameraDataManager.isUseTimer());
        data.setSpeed(fragment.cameraController.cameraEngine.speed);
        String defaultTag = TrackUtils.TAG;
        data.setShootMode(start ? "click" : "long_touch");
        SSZMediaToolPanel toolPanel = fragment.toolPanel;
        CameraBtnHelper cameraBtnHelper;
        if (toolPanel != null) {
            cameraBtnHelper = toolPanel.getCameraBtnHelper();
        } else {
            cameraBtnHelper = null;
        }
        // True only when the camera button reports a future pause point other than -1. A missing
        // panel, helper or button counts as false.
        boolean timerToPauseUsed;
        if (cameraBtnHelper != null) {
            CameraButtonWrapper cameraButton = cameraBtnHelper.buttonWrapper;
            if ((cameraButton == null ? -1 : cameraButton.cameraButton.getFuturePausePoint()) != -1) {
                timerToPauseUsed = true;
            } else {
                timerToPauseUsed = false;
            }
        } else {
            timerToPauseUsed = false;
        }
        data.setTimerToPauseUsed(timerToPauseUsed);
        fragment.cameraDataManager.addData(data);
        // The start task records into the current entry's path; with no current entry nothing is
        // posted.
        if (fragment.cameraController != null) {
            CameraData current = fragment.cameraDataManager.getCurrent();
            if (current != null) {
                CameraController controller = fragment.cameraController;
                String currentPath = current.getFilePath();
                controller.post(new StartRecordTask(controller, currentPath));
            }
        }

        ToolItemState toolState = fragment.toolState;
        fragment.cameraDataManager.getVideoTrackTotalDuration();
        // The tool state is marked selected, with the engine speed as its level.
        toolState.level = fragment.cameraController.cameraEngine.speed;
        toolState.selected = true;
        CameraData currentData = fragment.cameraDataManager.getCurrent();
        // Without a current entry, the capture mode, record-start event and shoot tracking are all
        // skipped.
        if (currentData == null) {
            return;
        }
        if (switching) {
            currentData.setCaptureMode(start ? "handsfree_segment" : "long_press_segment");
        } else {
            currentData.setCaptureMode(start ? "handsfree" : "long_press");
        }

        FeatureToggle2.i("SSZMediaTakeFragment", "Post camera record event");
        fragment.setMagicLoop(false);
        MediaEventDispatcher.dispatchEvent(fragment.globalConfig.getJobId(), "event_camera_record_start", null);

        String preTabKey = fragment.getParentTabKey();
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String businessId = fragment.globalConfig.getGeneralConfig().getBusinessId();
        // The previous page tag is built with an empty sub page name here, whereas the dialog
        // reports pass preSubPageName.
        String prePage = TrackUtils.getPrePageTagWithPreActivity(fragment.globalConfig.getJobId(), "");
        String jobId = fragment.globalConfig.getJobId();
        String shootType = start ? "click" : "long_touch";
        String captureMode = currentData.getCaptureMode();
        int segmentCount = fragment.getSegmentCount();
        // The shoot is reported as V1, V2, both or neither, depending on the reporter's track
        // type. The V1 report carries the tab key, capture mode and segment count. The V2 task
        // carries the page, job and shoot type.
        ShootVideoEvent trackTask = new ShootVideoEvent(reporter, businessId,
            "video_create_page", prePage, jobId, shootType);
        if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
            TrackEventSender.tracker.reportShoot(jobId, preTabKey, captureMode, segmentCount, "0.5625");
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            trackTask.invoke();
        }
    }

    /**
     * Only reason -1 does anything. It clears a recommended magic where needed and copies the
     * current render view frame into a bitmap. The bitmap goes to a BitmapSaver bound to a
     * TakeCameraListener, then the capture-start event is dispatched and a photo shoot is
     * reported.
     */
    @Override
    public void onProgressLimit(int reason) {
        if (reason == -1) {
            // capture picture
            String requestId = fragment.globalConfig.getJobId();
            SSZMediaToolPanel toolPanel = fragment.toolPanel;
            if (toolPanel != null) {
                MagicPanelHelper magicPanelHelper = toolPanel.magicPanelHelper;
                if (magicPanelHelper != null) {
                    magicPanelHelper.clearRecommendedMagicIfTakingMedia();
                }
            }
            FeatureToggle2.i("SSZMediaTakeFragment", "Capture picture");
            FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: capture picture");
            CameraController cameraController = fragment.cameraController;
            String recPath = fragment.cameraDataManager.getRecPath();
            TakeCameraListener pictureListener = new TakeCameraListener(fragment);
            MediaCameraApi cameraEngine = cameraController.cameraEngine;
            BitmapSaver captureCallback =
                new BitmapSaver(cameraController, pictureListener, recPath);
            SSZMediaCameraView cameraView = cameraEngine.cameraView;
            // With no camera view no frame is captured, but the capture-start event and shoot
            // report are still sent.
            if (cameraView != null) {
                CameraCapturer camera = cameraEngine.capturer;
                RenderSurfaceView renderView = cameraView.renderView;
                // PixelCopy needs API level 24. Older devices instead post a FrameCaptureTask with
                // 1.0F to the front of the renderer's handler queue.
                if (Build.VERSION.SDK_INT >= 24) {
                    // The bitmap matches the render view's current width and height.
                    Bitmap bitmap = Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(),
                        Bitmap.Config.ARGB_8888);
                    // The shutter click plays only when the ringer mode is RINGER_MODE_NORMAL (2),
                    // and only on the PixelCopy path. Silent and vibrate modes capture without
                    // sound.
                    if (((AudioManager) renderView.getContext().getSystemService("audio")).getRingerMode() == 2) {
                        if (shutterSound == null) {
                            shutterSound = new MediaActionSound();
                        }
                        shutterSound.play(0);
                    }
                    // The copy result arrives on the renderer's handler at a PixelCopyListener
                    // that holds the bitmap, the camera and the saver.
                    PixelCopy.request(renderView, bitmap,
                        new PixelCopyListener(renderView, bitmap, camera, captureCallback),
                        renderView.eglRenderer.renderHandler);
                } else {
                    EglRenderer renderer = renderView.eglRenderer;
                    FrameCaptureTask captureTask = new FrameCaptureTask(renderer, captureCallback, 1.0F, camera);
                    // The handler is read under handlerLock. If the renderer has no handler, the
                    // capture task is not posted and no frame is saved.
                    synchronized (renderer.handlerLock) {
                        Handler handler = renderer.renderHandler;
                        if (handler != null) {
                            handler.postAtFrontOfQueue(captureTask);
                        }
                    }
                }
            }
            MediaEventDispatcher.dispatchEvent(requestId, "event_camera_capture_start", null);
            TrackEventListener trackReporter = fragment.trackReporter2;
            String jobId = fragment.globalConfig.getJobId();
            trackReporter.reportShoot(jobId, "photo", TrackUtils.toCaptureType("photo"),
                fragment.getSegmentCount(), "0.5625");
        }
    }

    @Override
    public void onStop() {
        FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: camera record pause");
        fragment.pauseRecording();
    }

    /**
     * Returns whether recording may start now. A selected music file missing on disk cancels the
     * start with a toast and resets the camera and music. On the video tab with the timer on, a
     * button whose progress is not full starts a count down and returns false.
     */
    @Override
    public boolean onCheckPoint(int remain) {
        FeatureToggle2.i("SSZMediaTakeFragment", "Camera record prepare");
        int segmentCount = fragment.getSegmentCount();
        boolean canStart = true;
        // With no recorded segments and a music panel state other than 2, the music is cleared in
        // the panel, by a play event, in the tool panel and on the fragment.
        if (segmentCount <= 0 && fragment.toolPanel.getMusicPanelHelper() != null
            && fragment.toolPanel.getMusicPanelHelper().panelState != 2) {
            fragment.toolPanel.getMusicPanelHelper().applyState(null, 0);
            EventBus.getDefault().post(new MusicPlayEvent(null, 1, 2));
            fragment.toolPanel.applyMusicInfo(null);
            fragment.selectedMusic = null;
        }
        EventBus.getDefault().post(new PlaceholderEvent());
        //start long press, check music
        MusicInfo musicInfo = fragment.musicInfoProvider.mSelectedMusicInfo;
        // A selected music whose file no longer exists blocks the start.
        if (musicInfo != null && !new File(musicInfo.musicPath).exists()) {
            fragment.dialogHelper
                .showToast(AppTools.getString(R.string.media_sdk_music_doc_invalid),
                    true);
            fragment.resetCameraState(true);
            fragment.resetMusicInfo();
            canStart = false;
        } else if (fragment.isVideoTabSelected() && fragment.cameraDataManager.isUseTimer()) {
            CameraBtnHelper cameraBtnHelper = fragment.toolPanel.getCameraBtnHelper();
            // A full progress bar skips the count down and falls through to the normal start.
            if (cameraBtnHelper.buttonWrapper.cameraButton.getCurrentProgress()
                != cameraBtnHelper.buttonWrapper.cameraButton.getMaxProgress()) {
                // delayed start: show the count down before recording
                SSZMediaCountDownTextView countDownView = fragment.countDownView;
                countDownView.reset();
                // A new MediaPlayer plays the count-down sound once. The count then starts at 3,
                // with pending handler callbacks removed before countDown runs.
                countDownView.mediaPlayer = MediaPlayer.create(countDownView.getContext(),
                    R.raw.media_sdk_camera_count_down);
                countDownView.mediaPlayer.setLooping(false);
                countDownView.mediaPlayer.start();
                countDownView.counting = true;
                countDownView.setVisibility(View.VISIBLE);
                countDownView.count = 3;
                countDownView.handler.removeCallbacksAndMessages(null);
                countDownView.countDown();
                FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: camera state: count down start");
                SSZMediaTakeFragment.setCountingDown(fragment, true);
                FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: hide tools");
                // The top tools leave the layout, while the panel keeps its space.
                fragment.backButton.setVisibility(View.GONE);
                fragment.toolPanel.setVisibility(View.INVISIBLE);
                fragment.updateStartOverState(false);
                canStart = false;
            }
        }
        // updateStartOverState(false) runs when the count down starts and when a video start is
        // allowed, but not when the music check fails.
        if (canStart && fragment.isVideoTabSelected()) {
            fragment.updateStartOverState(false);
        }
        return canStart;
    }

    /** The button acts only while the take page is enabled. */
    @Override
    public boolean isModeEnabled(int mode) {
        return fragment.isEnabled;
    }

    /**
     * Shows the video-full toast and reports its impression for the video capture type.
     */
    @Override
    public void onReset() {
        FeatureToggle2.i("SSZMediaTakeFragment", "Video already competed");
        fragment.dialogHelper.showToast(AppTools.getString(R.string.media_sdk_toast_video_full), true);
        TrackEventListener trackReporter = fragment.trackReporter2;
        String jobId = fragment.globalConfig.getJobId();
        trackReporter.reportVideoFullToastImpression(jobId, TrackUtils.toCaptureType("video"));
    }

    /**
     * Ends the current segment. A non-abort stop whose total duration is under the configured
     * minimum shows the too-short toast. Only a long press then aborts encoding, clears the data
     * and resets the UI; other presses leave recording state unchanged. Every other case stops
     * encoding and moves the tool views into the finish state.
     */
    @Override
    public void onPauseRequested(boolean abort, boolean isTimerToPause, boolean isLongPress) {
        FeatureToggle2.i("SSZMediaTakeFragment", "Finish record");
        SSZMediaCameraConfig cameraConfig = fragment.globalConfig.getCameraConfig();
        CameraData currentData = fragment.cameraDataManager.getCurrent();
        // An aborted segment with zero or negative duration is deleted before anything else runs.
        if (abort && currentData != null && currentData.getDuration() <= 0L) {
            FeatureToggle2.i("SSZMediaTakeFragment", "Camera delete last data");
            fragment.cameraDataManager.deleteLastData();
        }
        // An aborted stop skips the minimum check and always takes the finish branch.
        if (!abort && fragment.cameraDataManager.getTotalDuration() < cameraConfig.getMinDuration()) {
            // too short -> return to idle mode
            fragment.dialogHelper.showToast(AppTools
                    .getFormattedString(R.string.media_sdk_toast_video_shorttime,
                        fragment.globalConfig.getCameraConfig().getMinDuration() / 1000),
                true);
            if (isLongPress) {
                FeatureToggle2.i("SSZMediaTakeFragment", "Long press-Abort record async");
                FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: abort encode");
                fragment.setRecordingState(false);
                CameraController cameraController = fragment.cameraController;
                // The abort task is posted to the controller before the data is cleared and the
                // reset mode is shown.
                cameraController.post(new AbortRecordTask(cameraController));
                fragment.cameraDataManager.clear(true);
                fragment.stateController.showResetStateMode();
            }
        } else {
            // normal stop -> normal stop mode
            fragment.stopEncodeAsync();
            RecordFinishState finishState = new RecordFinishState(abort, isTimerToPause, isLongPress);
            FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: camera state: finish recording mode");
            fragment.backButton.setVisibility(View.VISIBLE);
            SSZMediaToolPanel toolPanel = fragment.toolPanel;
            // Panel state 3 is set before the tool views are notified of the finish.
            toolPanel.currentState = 3;
            for (ToolView toolView : toolPanel.panelHelpers) {
                toolView.onFinishRecording(finishState);
            }
            fragment.updateStartOverState(false);
            // Whether the video should be previewed is marked from the abort flag.
            fragment.cameraDataManager.markShouldPreviewVideoFlag(finishState.abort);
        }
    }
}
