package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaManagerImpl;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunCallback;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult;
import com.dalveren.sz.mediasdk.draftbox.ui.DraftBoxHelper;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The edit screen for media picked in the library or taken with the camera: one edit page per
 * media. Confirming hands the result on (the edit view's manager does that); cancelling leaves, after
 * the save-draft question when the draft box config asks for it (EditViewListener).
 */
public class SSZMediaEditActivity extends BaseActivity implements NotchListener {
    private static final String TAG = "SSZMediaEditActivity";

    public MediaPickMediaEditView mediaEditView;
    public EditMediaParams editParams;
    public SSZMediaGlobalConfig globalConfig;
    /** Set only when the draft box config asks to offer a draft on leaving. */
    public DraftBoxHelper draftBoxHelper;
    /** True from the save click until the draft box answers; back is ignored meanwhile. */
    public boolean isSavingDraft;

    /** What the draft save hands from the dialog to the cover task and on to the draft box. */
    public static class SaveCoverParams {
        public final WeakReference<SSZMediaEditActivity> activityRef;
        public final MediaEditBottomBarEntity entity;
        public final String jobId;

        public SaveCoverParams(SSZMediaEditActivity activity, MediaEditBottomBarEntity entity, String jobId) {
            this.activityRef = new WeakReference<>(activity);
            this.entity = entity;
            this.jobId = jobId;
        }
    }

    /**
     * The draft box's answer to a save: the loading ends and back works again; a saved draft
     * leaves the page, a failure stays with the draft box's text (or the default one).
     */
    public static class DraftSaveCallback implements ISSZMediaDraftBoxFunCallback {
        public final WeakReference<SSZMediaEditActivity> activityRef;
        public final String coverPath;

        public DraftSaveCallback(SSZMediaEditActivity activity, String coverPath) {
            this.activityRef = new WeakReference<>(activity);
            this.coverPath = coverPath;
        }

        @Override
        public void onResult(SSZMediaDraftBoxFunResult result) {
            FeatureToggle2.i("EditSaveDraft", "DraftSaveCallback: " + result + " coverPath = " + coverPath);
            final SSZMediaEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                activity.isSavingDraft = false;
                activity.mediaEditView.showLoading(false);
                if (result.getCode() == 0) {
                    ToastUtils.showToast(activity, R.string.media_sdk_draft_saved_toast);
                    activity.exitPage();
                } else if (result.getToast() != null && !result.getToast().isEmpty()) {
                    ToastUtils.showToastMessage(activity, result.getToast());
                } else {
                    ToastUtils.showToast(activity, R.string.media_sdk_draft_save_failed_toast);
                }
            });
        }
    }

    /** Opens the edit screen for the params' media; subPageName is the page it came from. */
    public static void launch(Activity activity, EditMediaParams params, SSZMediaGlobalConfig config, String subPageName) {
        Intent intent = new Intent(activity, SSZMediaEditActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("pick_story", params);
        args.putParcelable("media_sdk_param", config);
        args.putString("pre_sub_page_name", subPageName);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /** Opens the edit screen for media picked in the library, with their trim and music. */
    public static void start(Activity activity, ArrayList<SSZLocalMedia> selectedList, SSZMediaGlobalConfig config,
            TrimVideoParams trimVideoParams, MusicInfo musicInfo, String subPageName) {
        EditMediaParams params = new EditMediaParams();
        params.setJobId(config.getJobId());
        params.setMediaData(activity, selectedList, trimVideoParams);
        params.setMusicInfo(musicInfo, true);
        params.setProcessType(config.getExportConfig().getProcessType());
        params.setRouteSubPageName(subPageName);
        params.setFromSource(MediaViewUtils.getFromSource(config.getJobId()));
        launch(activity, params, config, subPageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            editParams = (EditMediaParams) bundle.get("pick_story");
            globalConfig = bundle.getParcelable("media_sdk_param");
        }
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.media_sdk_activity_media_edit);
        mediaEditView = findViewById(R.id.media_sdk_edit_view);
        mediaEditView.setMediaEditView(new EditViewListener(this));
        mediaEditView.setBITrack((MediaEventTracker) TrackEventSender.tracker);
        if (editParams == null || editParams.getMediaArrayList().isEmpty()) {
            FeatureToggle2.logInfo(TAG, "no media to edit");
            finish();
            return;
        }
        mediaEditView.setEditMediaParams(editParams);
        if (globalConfig.getDraftBoxConfig().isEditExitSave()) {
            draftBoxHelper = new DraftBoxHelper(new DraftSaveDialogListener(this), globalConfig.getDraftBoxConfig().getEditSaveTips());
        }
        NotchManager.getInstance().register(this, this);
    }

    /** The draft question is asked only with the draft feature on and a media on screen. */
    public boolean shouldShowSaveDraftDialog() {
        return FeatureToggle2.isDraftFeatureOn() && mediaEditView.getCurrentEntity() != null;
    }

    @Override
    public boolean isNotchAdaptDisabled() {
        return true;
    }

    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        AdaptRegion adaptRegion = MediaViewUtils.computeAdaptRegion(this, FeatureToggle2.dpToPx(this, 78), notchInfo, true);
        int[] menus = globalConfig.getEditConfig().getMenuArrays();
        mediaEditView.applyAdaptRegion(adaptRegion, menus != null && menus.length > 0);
    }

    @Override
    public String getJobId() {
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    /** An open text editor or panel closes first; otherwise the edit is cancelled. */
    @Override
    public boolean handleBackPressed() {
        if (mediaEditView.hideTextEdit() || mediaEditView.dismissEditPanel() || mediaEditView.hideVoiceoverPanel()) {
            return true;
        }
        mediaEditView.finishEdit(false);
        return true;
    }

    public void exitPage() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            mediaEditView.onMagicEffectResult(data, resultCode == RESULT_OK);
        } else if (requestCode == 107 && resultCode == RESULT_CANCELED) {
            mediaEditView.updateCurrentLayer(true);
        }
        if (resultCode == 100) {
            finish();
        } else {
            mediaEditView.trackPageExit(false);
        }
    }

    /**
     * Every way out ends the media job, once the page is gone: the compression that the post
     * button starts after finish() has taken the job's lock by then, so the job stays until its
     * files are compressed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaEditView.release();
        if (isFinishing()) {
            MediaManagerImpl.getManager().finishJob(getJobId());
        }
    }
}
