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
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.util.ArrayList;

/**
 * The edit screen for media picked in the library or taken with the camera: one edit page per
 * media. Confirming hands the result on (the edit view's manager does that); cancelling leaves.
 */
public class SSZMediaEditActivity extends BaseActivity implements NotchListener, MediaPickMediaEditView.MediaEditListener {
    private static final String TAG = "SSZMediaEditActivity";

    public MediaPickMediaEditView mediaEditView;
    public EditMediaParams editParams;
    public SSZMediaGlobalConfig globalConfig;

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
        mediaEditView.setMediaEditView(this);
        mediaEditView.setBITrack((MediaEventTracker) TrackEventSender.tracker);
        if (editParams == null || editParams.getMediaArrayList().isEmpty()) {
            FeatureToggle2.logInfo(TAG, "no media to edit");
            finish();
            return;
        }
        mediaEditView.setEditMediaParams(editParams);
        NotchManager.getInstance().register(this, this);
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

    @Override
    public void onConfirmed() {
        finish();
    }

    @Override
    public void onCancelled() {
        mediaEditView.reportCurrentMediaChange();
        mediaEditView.onBack();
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

    /** Every way out ends the media job. */
    @Override
    public void finish() {
        super.finish();
        MediaManagerImpl.getManager().finishJob(getJobId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaEditView.release();
    }
}
