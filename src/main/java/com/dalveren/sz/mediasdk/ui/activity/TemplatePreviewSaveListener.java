/*
 * Handles the save tap on the template preview. If nothing changed it reuses the existing rendered
 * file. Otherwise it pauses the preview, centres and shows the progress dialog, deletes the old
 * template file and starts a fresh export. The export renders from the template JSON into a
 * time-stamped mp4 in the job's output directory, adding the template's music when that file
 * exists.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.LinearProgressDialog;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.videoengine.behaviurs.AudioPipelineBehaviour;
import com.dalveren.sz.videoengine.director.PreviewDirector;
import com.dalveren.sz.videoengine.director.RecordDirector;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.AudioSegmentBatch;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemplatePreviewSaveListener implements View.OnClickListener {

    public final SSZMediaTemplatePreviewActivity activity;

    public TemplatePreviewSaveListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeatureToggle2.info("SSZMediaTemplatePreviewActivity", "Activity saveButton onClick.");
        activity.trackReporter.reportUseTemplateClick(activity.globalConfig.getJobId(), activity.templateId);

        // process video
        if (!activity.hasChanged && !TextUtils.isEmpty(activity.videoTemplatePath) && new File(activity.videoTemplatePath).exists()) {
            // Nothing changed and the previous export file still exists, so that file goes
            // straight to the edit page without rendering again.
            activity.jumpToEditPage();
            FeatureToggle2.info("SSZMediaTemplatePreviewActivity", "jumpToEditPage direct");
            return;
        }
        // This is reached only when the cached file cannot be used. If the user came back from the
        // edit page, a toast is shown and no export starts.
        if (activity.returnedFromEdit) {
            ToastUtils.show(activity.context, R.string.media_sdk_toast_file_deleted);
            return;
        }
        activity.pendingRender = true;
        PreviewDirector previewDirector = activity.previewDirector;
        // pendingRender stays true unless playback was running and had to be paused here.
        if (previewDirector.isPlaying) {
            previewDirector.pause();
            activity.pendingRender = false;
        }

        // The offset is half of (container height plus top bar height minus status bar height),
        // using integer division. For example, 1200 + 150 - 50 = 1300 gives a y offset of 650.
        int diff = (activity.videoPlayerContainer.getHeight() + activity.topBar.getHeight() -
                FeatureToggle2.getStatusBarHeight(activity.getApplicationContext())) / 2;
        Window window = activity.loadingDialog.dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = diff;
        window.setAttributes(layoutParams);
        LinearProgressDialog loadingDialog = activity.loadingDialog;
        // The dialog is shown only while the activity is valid. A failure while showing it is
        // logged, and the export still starts.
        if (loadingDialog.dialog != null && !FeatureToggle2.isActivityInvalid(loadingDialog.context)) {
            try {
                loadingDialog.dialog.show();
                // The progress is reset to zero before the 0.98 target is set, so each export
                // starts from zero.
                loadingDialog.progressWheel.setInstantProgress(0.0F);
                loadingDialog.progressWheel.setProgress(0.98F);
            } catch (Exception e) {
                FeatureToggle2.error(e, "show ProgressDialog error");
            }
        }

        activity.deleteTemplateFile();
        MediaSDKSupportLibrary.get().getApplicationContext();
        String outputDir = MediaPathUtil.getOutputDir(activity.getJobId());
        // The millisecond timestamp gives file names of the form
        // yyyy-MM-dd-HH-mm-ss-SSS-template.mp4, so names differ unless two exports start in the
        // same millisecond.
        String date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date());
        String filePath = new File(outputDir, date + "-template.mp4").getPath();
        // The path is stored so a later tap can reuse this file through the check at the top.
        activity.videoTemplatePath = filePath;
        FeatureToggle2.info("media_sdk", "export filePath = " + filePath);

        SSZMediaTemplateRender mediaTemplateRender = new SSZMediaTemplateRender();
        mediaTemplateRender.setJsonPath(activity.jsonPath);

        // makeRootAction also returns the frame rate used for the export.
        int safeExportFrameRate = activity.makeRootAction(mediaTemplateRender, false);

        File file = new File(MagicPathUtils.getMusicPath(activity.templateId));
        boolean withAudio = false;
        AudioPipelineBehaviour audioBehaviour = null;
        // Audio is enabled only when the template's music file exists. Otherwise playerControl is
        // null and the export is video only.
        if (file.exists()) {
            withAudio = true;
            List<AudioSegmentBatch> list = new ArrayList<>();
            String path = file.getAbsolutePath();
            ArrayList<AudioSegment> segments = new ArrayList<>();
            // A single segment covers the whole file, from 0 to Long.MAX_VALUE.
            segments.add(new AudioSegment(path, 0L, Long.MAX_VALUE));
            list.add(new AudioSegmentBatch(segments, 100, 0)); // merge one audio file
            audioBehaviour = new AudioPipelineBehaviour();
            audioBehaviour.tracks = list;
        }
        RecordDirector.RecordDirectorBuilder builder = new RecordDirector.RecordDirectorBuilder();
        builder.frameRate = safeExportFrameRate;
        builder.enableAudio = withAudio;
        builder.enableVideo = true;
        builder.engine = activity.transcodeListener; /*set complete callback*/
        builder.outputPath = filePath; /*set output path*/
        // This evaluates to 3,072,000.
        builder.bitRate = 1024 * 3 * 1000; /*video bitrate*/
        builder.source = mediaTemplateRender; /*set data source*/
        builder.playerControl = audioBehaviour;
        builder.actions = activity.exportRootAction; /*set root action*/
        // The export shares the EGL context of the activity's eglRender.
        builder.graphicsConfig = activity.eglRender.getEglContext();
        activity.exportDirector = builder.build();
        // The export starts here, and onClick returns without waiting for it to finish.
        activity.exportDirector.startAll();
    }
}
