/*
 * Runs the draft-box edit screen for one saved media draft. onCreate reads the edit params,
 * config, user id, draft model and draft directory from the intent, and builds a network helper
 * around the first media entity. If no media job is running, the activity finishes. Otherwise the
 * draft is checked on a background task, once read-storage permission is granted: the file must
 * exist, its MD5 must match and its duration must fit the limits. Pending network requests are
 * then dispatched again. Back presses close open panels first, then show an exit dialog if
 * stickers or resources changed, or else finish. finish() also ends the media job, and onDestroy
 * releases the edit view and cancels the requests.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import com.dalveren.sz.mediasdk.draftbox.SSZMediaDraftBoxDataMgr;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import bolts.Task;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sz.mediasdk.MediaManagerImpl;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.config.SSZMediaDraftBoxConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;
import com.dalveren.sz.mediasdk.draftbox.network.BaseDraftBoxRequest;
import com.dalveren.sz.mediasdk.draftbox.network.MediaDraftBoxNetworkHelper;
import com.dalveren.sz.mediasdk.draftbox.network.RequestDispatchTask;
import com.dalveren.sz.mediasdk.event.ClearEvent;
import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMediaDraftBoxActivity extends BaseActivity implements NotchListener {
    private static final String TAG = "SSZMediaDraftBoxActivity";
    public MediaEditBottomBarEntity mediaEntity;
    public EditMediaParams editParams;
    public SSZMediaGlobalConfig globalConfig;
    public String userId = "";
    public SSZMediaDraftBoxModel draftBoxModel;
    public DraftDialog exitDialog;
    /**
     * Sticker hash compared with the current entity's hash on back press. When the current entity
     * has no render entity, any nonzero value here counts as a change.
     */
    public int initialStickerHash;
    /**
     * Set by ResetEvent. Once true, every later back press on the edit page asks for confirmation
     * before leaving.
     */
    public boolean mediaResourceChanged;
    /**
     * Holds the activity through a WeakReference, so the network helper's listener does not keep
     * the activity reachable after it is gone.
     */
    public WeakActivityHolder activityHolder;
    public RelativeLayout errorRootLayout;
    public LinearLayout networkErrorLayout;
    public LinearLayout resourceDeleteLayout;
    public RobotoTextView errorTitleText;
    public RobotoTextView errorContentText;
    public RobotoTextView retryText;
    public RobotoTextView resourceDeleteText;
    public SSZMediaLoadingView loadingView;
    public MediaPickMediaEditView editView;
    public MediaPickEditToolView editToolView;
    public MediaDraftBoxNetworkHelper networkHelper;
    public static final int NO_INDEX = 0;
    /**
     * An empty value means the draft root is built from the user id, business id and job id
     * instead.
     */
    public String draftBoxDir;
    /**
     * Filled in when a voice effect saved in the draft has to be dropped because the feature is
     * off.
     */
    public String toastMessage;
    /**
     * Volatile so every thread sees the latest value. While true, handleBackPressed swallows back
     * presses without doing anything else.
     */
    public volatile boolean exiting;
    public boolean initialized;
    public TrackEventListener biTrack;

    /**
     * Acts as the network helper's state listener without holding a strong reference to the
     * activity.
     */
    public static class WeakActivityHolder implements MediaDraftBoxNetworkHelper.StateListener {
        public WeakReference<SSZMediaDraftBoxActivity> activityRef;

        public WeakActivityHolder(SSZMediaDraftBoxActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the fullscreen flag is already set
        // when the layout is first attached.
        if (MediaViewUtils.isSixteenNineRatio(this)) {
            applyFullScreenMode();
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.media_sdk_activity_draft_box);
        editView = findViewById(R.id.media_sdk_edit_view);
        editView.setMediaEditView(new MediaEditViewListener(this));
        errorRootLayout = findViewById(R.id.lyt_error_root);
        loadingView = findViewById(R.id.middle_loading);
        networkErrorLayout = findViewById(R.id.lyt_network_error);
        errorTitleText = findViewById(R.id.tv_error_title);
        errorContentText = findViewById(R.id.tv_error_content);
        retryText = findViewById(R.id.tv_retry);
        resourceDeleteLayout = findViewById(R.id.lyt_resource_delete);
        resourceDeleteText = findViewById(R.id.tv_resource_delete_content);
        resourceDeleteText.setText(AppTools.getString(R.string.media_sdk_draft_delete_toast));
        retryText.setOnClickListener(new DraftRetryListener(this));
        editToolView = findViewById(R.id.edit_error_top_tool);
        editToolView.setOnEditToolCallback(new EditToolCallback(this));

        // A missing key leaves editParams, globalConfig and draftBoxModel null, and leaves userId
        // and draftBoxDir as empty strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pick_story")) {
                editParams = (EditMediaParams) bundle.get("pick_story");
            }
            globalConfig = bundle.getParcelable("media_sdk_param");
            userId = bundle.getString("userId", "");
            draftBoxModel = bundle.getParcelable("draft_box_model");
            draftBoxDir = bundle.getString("draft_box_dir", "");
        }
        // Falling back to a default config keeps the later calls such as getJobId, finish and the
        // duration checks from dereferencing null.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        // Only the first media item is edited. With no media, networkHelper stays null, so
        // startDraftNetworkTask and the cleanup in onDestroy skip all network work.
        if (editParams != null && editParams.getMediaArrayList().size() > 0) {
            mediaEntity = (MediaEditBottomBarEntity) editParams.getMediaArrayList().get(0);
            networkHelper = new MediaDraftBoxNetworkHelper(getJobId(), mediaEntity, draftBoxDir);
            activityHolder = new WeakActivityHolder(this);
            networkHelper.listener = activityHolder;
            mediaEntity.setUserId(userId);
            mediaEntity.setOriginalVideoAudioPath("");
        }

        MediaEventTracker tracker = (MediaEventTracker) (biTrack = TrackEventSender.tracker);
        editView.setBITrack(tracker);
        // onCreate already runs on the UI thread, so runOnUiThread runs this task at once rather
        // than queueing it.
        runOnUiThread(new InitEditViewTask(this));
        exitDialog = new DraftDialog(this);
        exitDialog.listener = new ExitDialogListener(this);
        // With no active media job there is nothing to restore. finish() also tells the manager to
        // end this job id.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
        } else {
            // Both paths end in validateDraftMedia: directly here, or from the granted callback
            // once the permission request succeeds.
            boolean hasPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermissions) {
                FeatureToggle2.logInfo(TAG, "SSZMediaDraftBoxActivity有权限 initData");
                validateDraftMedia();
            } else {
                FeatureToggle2.logInfo(TAG, "SSZMediaDraftBoxActivity无权限，申请权限");
                requestStoragePermission();
            }
        }
        // After registration, the notch manager calls adaptNotchLayout with the device's cutout
        // info.
        NotchManager.getInstance().register(this, this);
    }

    /** A 16:9 screen shows the draft full screen, without the status bar. */
    public final void applyFullScreenMode() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean isNotchAdaptDisabled() {
        return true;
    }

    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        // The region is computed with a 78dp offset. The edit view reserves space for the menu
        // only when the edit config lists at least one menu item.
        AdaptRegion adaptRegion = MediaViewUtils.computeAdaptRegion(this, FeatureToggle2.dpToPx(this, 78), notchInfo, true);
        int list[] = globalConfig.getEditConfig().getMenuArrays();
        boolean showMenu = list != null && list.length > 0;
        editView.applyAdaptRegion(adaptRegion, showMenu);

        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public String getJobId() {
        // Returns an empty string before globalConfig is set.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEditResourceChangeEvent(ResetEvent event) {
        FeatureToggle2.logInfo(TAG, "onMediaEditResourceChangeEvent");
        mediaResourceChanged = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(). globalConfig is never null here once onCreate has passed its
        // default-config step.
        MediaManagerImpl.getManager().finishJob(globalConfig.getJobId());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editView != null) {
            editView.release();
        }
        if (networkHelper != null) {
            // Marks the helper as released and clears all its pending handler messages and
            // callbacks, so queued work cannot reach the destroyed screen. Each outstanding
            // request is then cancelled.
            networkHelper.released = true;
            networkHelper.mainHandler.removeCallbacksAndMessages(null);
            for (BaseDraftBoxRequest request : networkHelper.resourceMap.values()) {
                request.cancel();
            }
        }
        // Clears the shared activity stack as a whole, not just this activity, and then drops the
        // stack reference.
        ActivityStack activityStack = ActivityStack.InstanceHolder.INSTANCE;
        Stack<Activity> activities = activityStack.activityStack;
        if (activities != null) {
            activities.clear();
            activityStack.activityStack = null;
        }
    }

    public final void validateDraftMedia() {
        // Without edit params, or with no running media job, there is no draft to check.
        if (editParams == null || SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The && short-circuits, so the MD5 and duration checks run only after the file
                // has been found. Both checks may already have posted their own error toast before
                // returning false.
                boolean isValid = isMediaEntityValid() && isMediaConfigValid();
                FeatureToggle2.logInfo(TAG, "initData isValid=" + isValid);
                if (isValid) {
                    // Runs on the background thread. It returns at once and only touches the UI
                    // through posted toasts.
                    startDraftNetworkTask();
                } else {
                    runOnUiThread(new ShowErrorToastTask(SSZMediaDraftBoxActivity.this, ""));
                }
                return null;
            }
        });
    }

    private boolean isMediaEntityValid() {
        if (mediaEntity == null) {
            return false;
        }
        String path = mediaEntity.getPath();
        // An empty path cannot be located on disk, so the draft is rejected with an error toast.
        if (TextUtils.isEmpty(path)) {
            runOnUiThread(new ShowErrorToastTask(this, ""));
            FeatureToggle2.logError(TAG, "isMediaEntityVaild mediaPath\u4e3a\u7a7a");
            return false;
        }
        File file = new File(path);
        String rootDir;
        if (!TextUtils.isEmpty(draftBoxDir)) {
            rootDir = draftBoxDir;
        } else {
            rootDir = SSZMediaDraftBoxDataMgr.getInstance().buildDraftPath(userId,
                    globalConfig.getGeneralConfig().getBusinessId(), editParams.getJobId(), 0);
        }
        FeatureToggle2.logInfo(TAG, "isMediaEntityVaild rootDir=" + rootDir);
        FeatureToggle2.logInfo(TAG, "isMediaEntityVaild fromSource=" + mediaEntity.getFromSource());
        // Media from sources other than the two named ones must still exist at its stored path.
        // For those two sources, a missing file is looked up again under the draft root.
        if (!"media_create".equalsIgnoreCase(mediaEntity.getFromSource())
                && !"media_template_preview".equalsIgnoreCase(mediaEntity.getFromSource())) {
            if (!file.exists()) {
                runOnUiThread(new ShowErrorToastTask(this, ""));
                FeatureToggle2.logError(TAG, "isMediaEntityVaild \u5a92\u4f53\u8d44\u6e90\u4e0d\u5b58\u5728");
                return false;
            }
        } else if (!file.exists()) {
            // Look the media up by its file name inside the draft root directory
            try {
                // Keeps only the file name. For example, "/a/b/clip.mp4" becomes "clip.mp4", which
                // is then resolved as rootDir/clip.mp4. A path ending in "/" is left whole.
                if (!TextUtils.isEmpty(path) && path.contains("/")) {
                    int lastIndexOf = path.lastIndexOf("/");
                    if (lastIndexOf < path.length() - 1) {
                        lastIndexOf++;
                        path = path.substring(lastIndexOf);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            File draftFile = new File(rootDir, path);
            if (!draftFile.exists()) {
                runOnUiThread(new ShowErrorToastTask(this, ""));
                FeatureToggle2.logError(TAG, "isMediaEntityVaild \u5a92\u4f53\u8d44\u6e90\u4e0d\u5b58\u5728");
                return false;
            }
            // Rewrites the stored path, so the MD5 check and the trim params below read the file
            // that was actually found.
            mediaEntity.setPath(draftFile.getPath());
        }
        if (mediaEntity.getTrimmerEntity() != null
                && mediaEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            // Keeps the trimmer's video path in step with the possibly rewritten media path.
            mediaEntity.getTrimmerEntity().getTrimVideoParams().setVideoPath(mediaEntity.getPath());
        }
        // A voice effect that is no longer enabled is reset to 0. The stored toast message then
        // tells the user about it.
        if (!FeatureToggle2.isVoiceEffectEnabled() && mediaEntity.getVoiceEffectType() > 0) {
            mediaEntity.setVoiceEffectType(0);
            toastMessage = AppTools.getString(R.string.media_sdk_draft_offline_toast);
        }
        return true;
    }

    private boolean isMediaConfigValid() {
        if (mediaEntity == null) {
            return false;
        }
        String path = mediaEntity.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // An empty MD5 is treated as a failure, just like a mismatch with the MD5 saved in the
        // entity.
        String md5 = FeatureToggle2.getFileMd5(path);
        if (TextUtils.isEmpty(md5) || !md5.equals(mediaEntity.getPathMd5())) {
            FeatureToggle2.logError(TAG, "isMediaConfigValid Md5\u6821\u9a8c\u4e0d\u901a\u8fc7");
            return false;
        }
        // Album limits apply by default. Media from "media_create" uses the camera limits instead.
        long minDuration = globalConfig.getAlbumConfig().getMinDuration();
        long maxDuration = globalConfig.getAlbumConfig().getMaxDuration();
        if ("media_create".equalsIgnoreCase(mediaEntity.getFromSource())) {
            minDuration = globalConfig.getCameraConfig().getMinDuration();
            maxDuration = globalConfig.getCameraConfig().getMaxDuration();
        }
        long duration = mediaEntity.getDuration();
        FeatureToggle2.logInfo(TAG, "isMediaConfigValid duration=" + duration + " \uff0cminDuration=" + minDuration
                + "\uff0cmaxDuration=" + maxDuration);
        // With trim params present, the trimmed range is checked instead of the raw duration, and
        // this branch always ends the method.
        if (mediaEntity.getTrimmerEntity() != null
                && mediaEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            TrimVideoParams trimVideoParams = mediaEntity.getTrimmerEntity().getTrimVideoParams();
            long chooseTime = trimVideoParams.getChooseRightTime() - trimVideoParams.getChooseLeftTime();
            long availableTime = trimVideoParams.getRightRange() - trimVideoParams.getLeftRange();
            FeatureToggle2.logInfo(TAG, "isMediaConfigValid chooseTime=" + chooseTime + " \uff0cavailableTime=" + availableTime);
            // For example, with limits 3000..60000, a range of 0..30000 gives an available time of
            // 30000, which passes. An available time of 90000 fails and rejects the draft.
            if (availableTime < minDuration || availableTime > maxDuration) {
                runOnUiThread(new ShowErrorToastTask(this, ""));
                FeatureToggle2.logError(TAG, "isMediaConfigValid \u53ef\u7528\u65f6\u95f4\u6821\u9a8c\u4e0d\u901a\u8fc7");
                return false;
            }
            // A selection that no longer fits the limits is not rejected. For example, with limits
            // 3000..60000, a choice of 1000..2000 has length 1000 and is reset to the whole
            // 0..30000 range, with the normalized values set to 0 and 1.
            if (chooseTime < minDuration || chooseTime > maxDuration) {
                FeatureToggle2.logInfo(TAG, "isMediaConfigValid RightRange=" + trimVideoParams.getRightRange()
                        + " \uff0cLeftRange=" + trimVideoParams.getLeftRange());
                // Reset the selection to the whole available range
                trimVideoParams.setChooseLeftTime(trimVideoParams.getLeftRange());
                trimVideoParams.setChooseRightTime(trimVideoParams.getRightRange());
                trimVideoParams.setNormalizedLineValue(0.0);
                trimVideoParams.setNormalizedMinValue(0.0);
                trimVideoParams.setNormalizedMaxValue(1.0);
            }
            return true;
        }
        // Without trim params, the full media duration must lie within the limits, bounds
        // included.
        if (duration < minDuration || duration > maxDuration) {
            runOnUiThread(new ShowErrorToastTask(this, ""));
            FeatureToggle2.logError(TAG, "isMediaConfigValid \u65f6\u95f4\u6821\u9a8c\u4e0d\u901a\u8fc7");
            return false;
        }
        return true;
    }

    public final void startDraftNetworkTask() {
        boolean isNetConnected = NetworkUtils.isNetworkAvailable();
        // Offline, a toast is posted and no request is touched.
        if (!isNetConnected) {
            runOnUiThread(new ShowOfflineToastTask(this, false));
            return;
        }
        if (mediaEntity != null && networkHelper != null) {
            // Dispatch needs a draft id, an entity and the request map. If any is missing, the
            // call only logs.
            if (!TextUtils.isEmpty(networkHelper.draftId) && networkHelper.bottomBarEntity != null
                    && networkHelper.resourceMap.values() != null) {
                for (BaseDraftBoxRequest request : networkHelper.resourceMap.values()) {
                    // Requests in state 7 keep it. Every other request is set to state 1 before
                    // the helper is marked unfinished and dispatched again on a background thread.
                    if (request.state != 7) {
                        request.state = 1;
                    }
                }
                networkHelper.finished = false;
                Task.callInBackground(new RequestDispatchTask(networkHelper));
            } else {
                FeatureToggle2.logInfo("SSZMediaDraftBoxNetWorkHelper", "execute jobID \u6216\u8005 entity null");
            }
        }
    }

    /**
     * Granting permission reruns validation; denying it
     * shows a dialog whose confirm button leads to settings.
     */
    public final void requestStoragePermission() {
        PermissionRequester.Request2 request2 = PermissionRequester.request3(this);
        request2.permissions = PermissionRequester.READ_STORAGE_PERMISSIONS;
        request2.handled = false;
        request2.grantedListener = new PermissionRequester.GrantedListener() {
            @Override
            public void onGranted() {
                validateDraftMedia();
            }
        };
        request2.deniedListener = new PermissionRequester.DeniedListener() {
            @Override
            public void onDenied(boolean alreadyDenied) {
                SSZMediaDraftBoxActivity activity = SSZMediaDraftBoxActivity.this;
                DialogConfig.Builder builder = new DialogConfig.Builder();
                builder.positiveText = AppTools.getString(R.string.media_sdk_btn_setting);
                builder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel);
                builder.cancelable = true;
                builder.title = AppTools.getString(R.string.media_sdk_popup_music_access_title_android);
                builder.message = AppTools.getString(R.string.media_sdk_popup_music_access_description_android);
                DialogConfig dialogConfig = builder.build();
                DialogModule dialogModule = SdkHelper.moduleRegistry.dialogModule;
                ((DialogModule) dialogModule).show(activity, dialogConfig, new PermissionSettingsListener(activity));
            }
        };
        // Both result callbacks are empty, so only the granted and denied listeners act on the
        // outcome.
        request2.resultListener = new PermissionRequester.ResultListener2() {
            @Override
            public void onResult(LinkedHashMap<String, Boolean> allGrantedMap) {
            }

            @Override
            public void onResultDetail(int capacity, LinkedHashMap<String, Boolean> allGrantedMap, List<String> resultList) {
            }
        };
        request2.start();
    }

    public final boolean isEditPageVisible() {
        // Counts as visible only when the view is shown and already holds edit params.
        return editView != null && editView.getVisibility() == View.VISIBLE && editView.getEditMediaParams() != null;
    }

    @Override
    public boolean handleBackPressed() {
        if (exiting) {
            return true;
        }
        if (!exiting && isEditPageVisible()) {
            // Reports the current media change and posts a ClearEvent on every back press from the
            // edit page, before any panel is closed.
            editView.reportCurrentMediaChange();
            EventBus.getDefault().post(new ClearEvent());
            // The || short-circuits, so at most one open panel closes per back press. Closing one
            // consumes the press.
            if (editView.hideTextEdit() || editView.dismissEditPanel() || editView.hideVoiceoverPanel()) {
                return true;
            }
            SSZMediaDraftBoxConfig config = globalConfig.getDraftBoxConfig();
            boolean showDraftDialog = mediaResourceChanged;
            if (!showDraftDialog) {
                // Stickers count as changed when any was removed or their hash differs from the saved one
                MediaEditBottomBarEntity currentEntity;
                if (editView != null && editView.getCurrentEntity() != null && draftBoxModel != null
                        && (currentEntity = editView.getCurrentEntity()) != null) {
                    if (currentEntity.getMediaRenderEntity() == null) {
                        showDraftDialog = initialStickerHash != 0;
                    } else {
                        showDraftDialog = currentEntity.getMediaRenderEntity().hasStickerRemove()
                                || currentEntity.getMediaRenderEntity().getStickerHashCode() != initialStickerHash;
                    }
                }
            }
            if (showDraftDialog) {
                // Uses the draft dialog unless the config says to exit without saving. In that
                // case a plain confirm and cancel dialog is shown, handled by ExitConfirmListener.
                if (exitDialog != null && !config.isExitNoSave()) {
                    exitDialog.showDialog(this);
                } else {
                    DialogConfig.Builder builder = new DialogConfig.Builder();
                    builder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm);
                    builder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel);
                    builder.cancelable = true;
                    builder.message = AppTools.getString(R.string.media_sdk_trim_back_toast);
                    DialogConfig config1 = builder.build();
                    DialogModule dialogModule = SdkHelper.moduleRegistry.dialogModule;
                    ((DialogModule) dialogModule).show(this, config1, new ExitConfirmListener(this));
                }
            } else {
                // If finishEdit returns true, the activity stays open. Otherwise playback is
                // stopped and the screen finishes.
                boolean hasMenu = editView.finishEdit(false);
                if (!hasMenu) {
                    editView.onBack();
                    if (editView != null) {
                        MediaPickEditViewManager pickController = editView.pickController;
                        if (pickController != null) {
                            pickController.stopAll();
                        }
                    }
                    finish();
                }
            }
            return true;
        }
        // Off the edit page, back simply finishes, which also ends the media job.
        finish();
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request 10001 checks the read-storage permission again. If granted, validation runs; if
        // not, the permission is requested again.
        if (requestCode == 10001) {
            boolean hasPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermissions) {
                validateDraftMedia();
            } else {
                requestStoragePermission();
            }
        } else if (requestCode == 102 && isEditPageVisible() && editParams != null) {
            // Only result 101 on request 102 is acted on: it stops the current layer and tracks a
            // "back_cancel" exit.
            if (resultCode == 101) {
                editView.stopCurrentLayer();
                MediaPickEditViewManager pickController = editView.pickController;
                if (pickController != null) {
                    pickController.trackPageExit("back_cancel", false);
                }
            }
        } else if (requestCode == 106 && isEditPageVisible() && editParams != null) {
            // Passes the returned data along, with a flag telling whether the result was
            // RESULT_OK.
            editView.onMagicEffectResult(data, resultCode == RESULT_OK);
        } else if (requestCode == 107 && isEditPageVisible() && resultCode == RESULT_CANCELED) {
            editView.updateCurrentLayer(true);
        }
        // Result 100 from any request finishes the screen. Any other result on a visible edit page
        // records a page exit instead.
        if (resultCode == 100) {
            finish();
        } else if (isEditPageVisible()) {
            FeatureToggle2.logInfo(TAG, " report back edit page view");
            editView.trackPageExit(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
