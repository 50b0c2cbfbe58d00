/*
 * Shows a preview of a media template filled with the user's picked photos and videos, and passes
 * a finished export on to the edit screen. start() packs the picks, per-slot durations and config
 * into an Intent. onCreate() reads them back, parses the template JSON and calls makeRootAction()
 * to turn each timeline range into video behaviours and texture providers, which a PreviewDirector
 * then plays with optional template music. The preview director reports progress to this activity,
 * which highlights the matching slot in the bottom bar, and trimmerCallback rewrites a slot's trim
 * range and restarts playback. Export results arrive at transcodeListener, which releases
 * exportDirector and then either opens the edit page with videoTemplatePath or deletes the file
 * and resumes the preview, while isResumed, pendingEditJump, pendingRender and hasChanged tie
 * these paths to the activity lifecycle.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.sz.graphics.Color2;
import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.TemplateFaceMorphFunction;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateData;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.template.parser.ParserStringUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.dialog.LinearProgressDialog;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeCallback;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.behaviurs.AudioPipelineBehaviour;
import com.dalveren.sz.videoengine.behaviurs.TextureMapBehaviour;
import com.dalveren.sz.videoengine.behaviurs.VideoBehaviour;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.sz.videoengine.decode.VideoMetadataLoader;
import com.dalveren.sz.videoengine.decode.texture.BaseTextureProvider;
import com.dalveren.sz.videoengine.decode.texture.BitmapTextureDecoder;
import com.dalveren.sz.videoengine.decode.texture.FaceMorphProvider;
import com.dalveren.sz.videoengine.decode.texture.FaceSwapProvider;
import com.dalveren.sz.videoengine.decode.texture.TextureMarker;
import com.dalveren.sz.videoengine.decode.texture.TexturePathProvider;
import com.dalveren.sz.videoengine.director.PreviewDirector;
import com.dalveren.sz.videoengine.director.RecordDirector;
import com.dalveren.sz.videoengine.extension.HumanMaskProcessor;
import com.dalveren.sz.videoengine.extension.HumanMaskRenderer;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.sz.videoengine.view.VideoPreviewView;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.AudioSegmentBatch;
import com.dalveren.videorecorder.report.entity.ReportEntity;
import com.dalveren.videorecorder.videoengine.ClipRule;
import com.dalveren.videorecorder.videoengine.MorphRule;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Implements NotchListener to push the top controls below a notch, and TranscodeCallback because
 * onCreate passes this activity to PreviewDirector, which reports playback progress through it.
 */
public class SSZMediaTemplatePreviewActivity extends BaseActivity implements NotchListener, TranscodeCallback {
    /**
     * Plays previewRootAction in previewView; onResume reads it without a null check, so onCreate
     * must have built it before the first resume.
     */
    public PreviewDirector previewDirector;
    /**
     * releaseExportDirector releases this director and sets it to null after every completed,
     * cancelled or failed export handled in transcodeListener.
     */
    public RecordDirector exportDirector;
    /**
     * Built by makeRootAction with isPreview true; later preview calls return early and keep this
     * instance.
     */
    public ActionSet previewRootAction;
    /**
     * Rebuilt on every makeRootAction call with isPreview false, so each build picks up the latest
     * trims and clip times.
     */
    public ActionSet exportRootAction;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set after a trim changes a clip and cleared when an export completes; saved and restored
     * together with videoTemplatePath.
     */
    public boolean hasChanged = false;
    /**
     * While true, the cancel and fail callbacks, onResume and a non-OK result for request 105
     * leave playback stopped; onPause and a finished trim reset it to false.
     */
    public boolean pendingRender = false;
    /**
     * Set when any activity result arrives with result code 100, whatever the request code.
     */
    public boolean returnedFromEdit = false;
    /**
     * Foreground flag, so a completed export launches the edit page only while the activity is
     * resumed.
     */
    public boolean isResumed = true;
    /**
     * Set when an export completes while paused; onResume clears it and performs the jump.
     */
    public boolean pendingEditJump = false;
    /**
     * Output file of the export; deleteTemplateFile empties it after a cancel, a failure or a back
     * press.
     */
    public String videoTemplatePath;
    /**
     * Dismissed on every export outcome and in onDestroy; onResume keeps playback stopped while
     * its dialog is showing.
     */
    public LinearProgressDialog loadingDialog;
    public ImageView videoStopButton;
    public ImageView closeButton;
    public TextView titleView;
    public TextView instructionView;
    public View topBar;
    public TextView nextButton;
    public FrameLayout videoPlayerContainer;
    public MediaTemplatePreviewBottomBarView bottomBarView;
    /**
     * Media slots from the "pick_story" extra; their order defines the clip index used by
     * userClipIndexMap, behaviourByPosition and the bottom bar.
     */
    public EditMediaParams editParams;
    public SSZMediaGlobalConfig globalConfig;
    public VideoPreviewView previewView;
    public TrackEventListener trackReporter;
    /**
     * Supplies the EGL context handed to PreviewDirector; released in releaseResource.
     */
    public EglRender eglRender;
    /**
     * Template JSON path, derived from the "template_id" extra before onCreate overwrites
     * templateId.
     */
    public String jsonPath;
    /**
     * Bottom bar slot last highlighted from progress, so onTranscodeProgress redraws only when the
     * slot changes.
     */
    public int currentPosition;
    /**
     * Start of each user clip as a whole percent of the template duration, in unsorted timeline
     * order; rebuilt only when the preview root is built.
     */
    public final ArrayList<Integer> progressMarks = new ArrayList<>();
    /**
     * After onCreate this holds the "templateId" extra, or an empty string if it is absent, not
     * the "template_id" value used for jsonPath; it feeds tracking, the music path, the face-swap
     * resource path and the edit page.
     */
    public String templateId;

    /**
     * Maps clip index to the preview's VideoBehaviour; image clips map to null, which the
     * instanceof check in trimmerCallback skips.
     */
    public final HashMap<Integer, VideoExporter> behaviourByPosition = new HashMap<>();

    /**
     * Receives trim results from the trimmer screen, registered under id 2 in onCreate and
     * unregistered in onDestroy.
     */
    public final TrimmerManager.TrimCallback trimmerCallback = new TrimmerManager.TrimCallback() {
        // Applies a new trim to the slot named by arg when arg is a bottom bar entity, then
        // restarts the preview from time zero; returns true on every path.
        @Override
        public boolean onFinish(FragmentActivity trimmerActivity, SSZTrimmerEntity customGalleryVideoModel, Object arg) {
            if (customGalleryVideoModel != null) {
                // Reports the kept duration in ms, so a start of 1000 and an end of 4000 report
                // 3000.
                MediaTrackReporter.InstanceHolder.INSTANCE.reportTrimmerEditNextClick(
                        MediaViewUtils.getBusinessId(globalConfig.getJobId()),
                        "trimmer_edit_page",
                        TrackUtils.getPrePageTagWithPreActivity(globalConfig.getJobId(), ""),
                        globalConfig.getJobId(),
                        (int) (customGalleryVideoModel.getVideoEndTime() - customGalleryVideoModel.getVideoStartTime()),
                        -1
                );
            }

            // For any other arg type only the report above runs, and the trimmer screen is not
            // closed here.
            if (arg instanceof MediaEditBottomBarEntity) {
                // Closes the trimmer and removes it from ActivityStack before playback resumes.
                trimmerActivity.finish();
                ActivityStack.InstanceHolder.INSTANCE.popActivity(trimmerActivity);
                int selectedPosition = ((MediaEditBottomBarEntity) arg).getPosition();

                // The position is the clip index in editParams, the same key makeRootAction used
                // when it filled behaviourByPosition.
                VideoExporter old = behaviourByPosition.get(selectedPosition);
                if (old instanceof VideoBehaviour && customGalleryVideoModel != null) {
                    FeatureToggle2.logInfo(
                            "SSZMediaTemplatePreviewActivity",
                            "第" + selectedPosition + "个资源更改时间范围：" + customGalleryVideoModel.getVideoStartTime()
                                    + " - " + customGalleryVideoModel.getVideoEndTime()
                    );
                    // Updates the live preview clip in microseconds, so a trim from 1000 to 4000
                    // ms becomes 1,000,000 to 4,000,000 us.
                    old.setTrim(new TrimRange(selectedPosition, 1, new TimeRange(TimeUnit.MILLISECONDS.toMicros(customGalleryVideoModel.getVideoStartTime()), TimeUnit.MILLISECONDS.toMicros(customGalleryVideoModel.getVideoEndTime()))));
                }

                trackReporter.reportTemplatePreviewView(globalConfig.getJobId(), templateId, false);

                // Stores the trim on the slot entity as well, so the next makeRootAction,
                // including the export build, uses it as the clip's source window.
                bottomBarView.entities.get(selectedPosition).setTrimmerEntity(customGalleryVideoModel);
                bottomBarView.adapter.setItems(bottomBarView.entities);
                // Moves the highlight to the first slot to match the restart from time zero.
                bottomBarView.highlightPosition(0);
                pendingRender = false;
                // Seek every decoder of the preview back to the beginning
                long seekPositionUs = TimeUnit.MILLISECONDS.toMicros(0L);
                for (int i = 0; i < previewDirector.decoders.size(); i++) {
                    previewDirector.decoders.get(i).seekTo(seekPositionUs);
                }
                previewDirector.play();
                videoStopButton.setVisibility(View.INVISIBLE);
                // Marks unsaved changes; onSaveInstanceState saves this flag.
                hasChanged = true;
            }
            return true;
        }

        @Override
        public void onCreate(FragmentActivity trimmerActivity) {

        }
    };

    /**
     * Callbacks for the export that writes videoTemplatePath; completion, cancel and failure each
     * dismiss loadingDialog and release exportDirector.
     */
    public TranscodeCallback transcodeListener = new TranscodeCallback() {
        // Set by onTranscodeStart; completion and failure read both fields, so they depend on that
        // callback having run first.
        public ReportEntity reportEntity;
        public long startTimeMs;

        // Rebuilds the per-slot file list from editParams, using the template times that
        // makeRootAction wrote onto each slot, and posts a TemplateCompressReportTask on a
        // background thread; nothing is posted for a null or empty list.
        public void submitCompressReport(String jobId, ReportEntity report, long costTimeMs, long startTime, String reportTemplateId) {
            SSZMediaTemplateData templateData = new SSZMediaTemplateData();
            for (MediaEditBottomBarEntity item : editParams.getMediaArrayList()) {
                SSZMediaTemplateFile templateFile = new SSZMediaTemplateFile();
                templateFile.setPath(item.getPath());
                // A slot counts as video when its picture type starts with "video", the same test
                // used in makeRootAction and onCreate.
                templateFile.setVideo(item.getPictureType().startsWith("video"));
                templateFile.setClipStartTime(item.getStartClipTime());
                templateFile.setPlayTime(item.getTemplatePredefinedTime());
                templateFile.setBeginTime(item.getTemplateBeginTime());
                templateFile.setPictureType(item.getPictureType());
                templateFile.setEndTime(item.getTemplateEndTime());
                templateData.addMediaTemplateFile(templateFile);
            }
            List<SSZMediaTemplateFile> mediaFileList = templateData.getMediaFileList();
            if (mediaFileList != null && mediaFileList.size() > 0) {
                bolts.Task.callInBackground(new TemplateCompressReportTask(costTimeMs, startTime, jobId, mediaFileList, report, reportTemplateId));
            }
        }

        @Override
        public void onTranscodeCompleted(long timeMs) {
            FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "ISSZMediaLibListener onTranscodeCompleted.");

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // Elapsed time since the startTimeMs stored by onTranscodeStart.
            long costTimeMs = System.currentTimeMillis() - startTimeMs;

            // Clears the change flag because the exported file now reflects every trim.
            hasChanged = false;
            // When isMediaIntact accepts the output, the export counts as a success; otherwise
            // control falls through to onTranscodeFailed with fixed codes.
            if (ChatNetworkUtils.isMediaIntact(getApplicationContext(), videoTemplatePath)) {
                if (isResumed) {
                    // When the jump is deferred, jumpToEditPage checks again at resume that the
                    // file exists.
                    jumpToEditPage();
                } else {
                    // Deferred to onResume, which calls jumpToEditPage once the activity is
                    // visible again.
                    pendingEditJump = true;
                }
                // Zero marks success in the report; the failure path stores resultCode instead.
                reportEntity.errorCode = 0;
                submitCompressReport(getJobId(), reportEntity, costTimeMs, startTimeMs, templateId);
                // Released after reporting; later calls find the field null and do nothing.
                releaseExportDirector(SSZMediaTemplatePreviewActivity.this);
                return;
            }
            // Routes a rejected output through the failure path, which deletes the file, shows a
            // toast, resumes preview and reports.
            onTranscodeFailed(SSZMediaLibException.createException(null, 2018, "mediaBroken"), 2015);
            FeatureToggle2.logInfo("DEV_LOG", "media Broken");
        }

        @Override
        public void onTranscodeCanceled(int errCode) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A cancel shows the generic failure toast and deletes any partial output, but sends
            // no compress report.
            ToastUtils.show(context, com.dalveren.es.R.string.media_sdk_proceeding_failed);
            deleteTemplateFile();
            FeatureToggle2.logWarn("SSZMediaTemplatePreviewActivity", "ISSZMediaLibListener onTranscodeCanceled, code: " + errCode);
            // Preview resumes only when no render is pending.
            if (!pendingRender) {
                previewDirector.play();
            }
            releaseExportDirector(SSZMediaTemplatePreviewActivity.this);
        }

        @Override
        public void onTranscodeStart(ReportEntity report) {
            // Start time and report object are used later to compute the cost and to fill in the
            // error code.
            startTimeMs = System.currentTimeMillis();
            this.reportEntity = report;
            FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "onTranscodeStart");
        }

        @Override
        public void onTranscodeFirstFrame(Bitmap bitmap, long ptsMs) {
            FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "onTranscodeFirstFrame " + ptsMs);
        }

        // Cleans up after a failed export: deletes the output, picks a toast, resumes preview
        // unless a render is pending, reports with resultCode and releases the director.
        @Override
        public void onTranscodeFailed(SSZMediaLibException msg, int resultCode) {
            FeatureToggle2.logError("SSZMediaTemplatePreviewActivity", "ISSZMediaLibListener onTranscodeFailed Msg: " + msg.getMessage());

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            reportEntity.errorCode = resultCode;
            long costTime = System.currentTimeMillis() - startTimeMs;
            deleteTemplateFile();
            // Error code 2017 selects the file-deleted toast; every other code shows the generic
            // failure message.
            if (msg.errorCode == 2017) {
                ToastUtils.show(context, com.dalveren.es.R.string.media_sdk_toast_file_deleted);
            } else {
                ToastUtils.show(context, com.dalveren.es.R.string.media_sdk_proceeding_failed);
            }

            if (!pendingRender) {
                previewDirector.play();
            }

            submitCompressReport(getJobId(), reportEntity, costTime, startTimeMs, templateId);
            releaseExportDirector(SSZMediaTemplatePreviewActivity.this);
        }

        @Override
        public void onTranscodeProgress(int progress) {
        }
    };

    /**
     * True only for a rule whose inputs list is non-null and non-empty; makeRootAction checks this
     * before reading inputs.get(0).
     */
    public final boolean hasValidPairs(ClipRule clipRule) {
        return clipRule != null && clipRule.inputs != null && !clipRule.inputs.isEmpty();
    }

    /**
     * Wraps one video source in a VideoBehaviour and converts its ms source window to us, so 0 to
     * 3000 ms becomes 0 to 3,000,000 us; marker may be null.
     */
    public final VideoBehaviour createClipBehaviour(long startMs, long endMs, String assetPath, TextureMarker marker) {
        long startUs = TimeUnit.MILLISECONDS.toMicros(startMs);
        long endUs = TimeUnit.MILLISECONDS.toMicros(endMs);

        VideoBehaviour behaviour = new VideoBehaviour();
        SourceConfig sourceConfig = new SourceConfig(
                assetPath,
                startUs,
                endUs,
                0L,
                0L,
                false,
                true,
                false,
                marker,
                true
        );
        behaviour.decoderHolder = new VideoMetadataLoader(sourceConfig);
        // Placeholder timeline; makeRootAction overwrites its start and end with the clip's
        // template range before adding the behaviour.
        behaviour.timeline = new TimeRange(0L, 0L);
        return behaviour;
    }

    /**
     * Deletes the export file if present and clears videoTemplatePath even when the delete fails,
     * so later jumps and state saves skip it; an empty path does nothing.
     */
    public final void deleteTemplateFile() {
        if (!TextUtils.isEmpty(videoTemplatePath)) {
            File file = new File(videoTemplatePath);
            if (file.exists()) {
                boolean success = file.delete();
                if (success) {
                    FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "File delete Success.");
                } else {
                    FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "File delete Failed.");
                }
            }
            videoTemplatePath = "";
        }
    }

    /**
     * Opens the edit screen on the exported video only while the file still exists; a missing file
     * or an empty path makes this a no-op.
     */
    public final void jumpToEditPage() {
        if (!TextUtils.isEmpty(videoTemplatePath) && new File(videoTemplatePath).exists()) {
            EditMediaParams params = new EditMediaParams();
            params.setJobId(globalConfig.getJobId());
            params.setMinDuration(globalConfig.getCameraConfig().getMinDuration());
            // The maximum is 600000 ms, ten minutes, both for the params and for the single video
            // entry below.
            params.setMaxDuration(600000);

            params.addVideoMediaData(
                    videoTemplatePath,
                    globalConfig.getJobId(),
                    globalConfig.getCameraConfig().getMinDuration(),
                    600000L
            );

            SSZMediaToolUsage usage = new SSZMediaToolUsage();
            SSZMediaTemplateUsage template = new SSZMediaTemplateUsage();
            template.setTemplateId(templateId);
            // Records templateId as the tool usage of the exported video.
            usage.setTemplate(template);

            params.setMediaToolUsage(usage);
            params.setTemplateId(templateId);
            params.setFromSource("media_template_preview");

            FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "Activity ready to jumpToEditPage.");

            SSZMediaEditActivity.launch(this, params, globalConfig, "");
        }
    }

    /**
     * Turns the template timeline into an ActionSet: video ranges become VideoBehaviours, and
     * every other range becomes a texture provider collected into one TextureMapBehaviour added
     * last. Returns the frame rate, 30 by default or 25 for a preview that contains a masked user
     * video, and stores the root in previewRootAction or exportRootAction.
     */
    public final int makeRootAction(SSZMediaRenderer templateRender, boolean isPreview) {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "makeRootAction isPreview :" + isPreview);
        // Only the preview root action is reused; the export one is always rebuilt
        ActionSet root = isPreview ? previewRootAction : null;
        int fps = 30;
        // An existing preview root is kept, and the default 30 fps is returned.
        if (root != null) {
            return fps;
        }

        // Template duration in ms, the base for the progress percentages.
        long totalDurationMilli = templateRender.getDurationMicroTime() / 1000;
        root = new ActionSet(templateRender);
        List<SSZMediaTimeLineRange> timeLineRanges = templateRender.getTimeLine();

        if (isPreview) {
            // Marks are rebuilt from scratch, so a preview build never adds a second set.
            progressMarks.clear();
        }

        // The first pass indexes the timeline: resource ids from type 6 and type 4 paths, a clip
        // index for each user slot of type 3, and a path for each internal resource of type 1 or
        // 2.
        ArrayList<String> overlayResIds = new ArrayList<>();
        ArrayList<String> segmentResIds = new ArrayList<>();
        HashMap<String, Integer> userClipIndexMap = new HashMap<>();
        HashMap<String, String> internalResPathMap = new HashMap<>();
        int mediaCounter = 0;

        for (SSZMediaTimeLineRange timeLineRange : timeLineRanges) {
            if (timeLineRange.getAssetType() == 6) {
                // The resource id is the digits of the second '_'-separated part of the asset
                // path; paths with fewer than two parts are skipped.
                String[] parts = timeLineRange.getAssetPath().split("_");
                if (parts.length >= 2) {
                    overlayResIds.add(ParserStringUtils.extractDigits(parts[1]));
                }
            } else if (timeLineRange.getAssetType() == 4) {
                String[] parts = timeLineRange.getAssetPath().split("_");
                if (parts.length >= 2) {
                    segmentResIds.add(ParserStringUtils.extractDigits(parts[1]));
                }
            } else if (timeLineRange.getAssetType() == 3) {
                if (isPreview) {
                    // Example: a clip beginning at 2500 ms in a 10000 ms template gives mark 25.
                    progressMarks.add((int) (timeLineRange.getTimeLineBegin() * 100f / totalDurationMilli));
                }
                // Indices count type 3 ranges in unsorted timeline order, so the n-th user range
                // maps to the n-th entry of the editParams media list.
                userClipIndexMap.put(ParserStringUtils.getFileNameWithoutExtension(timeLineRange.getAssetPath()), mediaCounter++);
            } else if (timeLineRange.getAssetType() == 1 || timeLineRange.getAssetType() == 2) {
                String resId = ParserStringUtils.getFileNameWithoutExtension(timeLineRange.getAssetPath());
                FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", " internalResKeyStr = " + resId);
                internalResPathMap.put(resId, timeLineRange.getAssetPath());
            }
        }

        // Sorting comes after indexing, so clip indices keep timeline order while the second pass
        // follows LayerIndexComparator; that order also sets the insertion order of
        // textureBindingMap and of the root's behaviours.
        Collections.sort(timeLineRanges, new LayerIndexComparator(this));

        // Cache of texture providers for this call; providers are looked up in it when
        // reuseEnabled is set.
        TextureCache textureCache = new TextureCache(false);
        // Clip key to texture provider, kept in insertion order for the TextureMapBehaviour.
        LinkedHashMap<String, BaseTextureProvider> textureBindingMap = new LinkedHashMap<>();
        // Morph rules keyed by output key, attached to providers after the loop.
        HashMap<String, MorphRule> morphMap = new HashMap<>();

        // The second pass builds one ClipRule per range and then either a VideoBehaviour or a
        // texture provider for it.
        for (int rangeIdx = 0, length = timeLineRanges.size(); rangeIdx < length; ++rangeIdx) {
            SSZMediaTimeLineRange timeLineRange = timeLineRanges.get(rangeIdx);
            int assetType = timeLineRange.getAssetType();
            String timeLineKey = ParserStringUtils.getFileNameWithoutExtension(timeLineRange.getAssetPath());
            ClipRule clipRule = null;

            // Types 1 to 8 each build a ClipRule here, and the code after the switch dereferences
            // clipRule for every range.
            switch (assetType) {
                case 1:
                    clipRule = new ClipRule();
                    clipRule.inputs = new ArrayList<>();
                    clipRule.key = timeLineKey;
                    clipRule.type = 1;
                    break;
                case 2:
                    clipRule = new ClipRule();
                    clipRule.inputs = new ArrayList<>();
                    clipRule.key = timeLineKey;
                    clipRule.type = 2;
                    break;
                case 3:
                    clipRule = new ClipRule();
                    // A user clip has a single numeric input: the digits of its own key.
                    ArrayList<Pair<Boolean, String>> pairs = new ArrayList<>();
                    pairs.add(new Pair<>(true, ParserStringUtils.extractDigits(timeLineKey)));
                    clipRule.inputs = pairs;
                    clipRule.key = timeLineKey;
                    clipRule.type = 3;
                    break;
                case 4:
                    clipRule = new ClipRule();
                    pairs = new ArrayList<>();
                    clipRule.inputs = pairs;
                    clipRule.key = timeLineKey;
                    clipRule.type = 4;
                {
                    // Keys of the form x_id: the id becomes the input key, the output key and the
                    // only input, flagged numeric or not.
                    String[] parts = timeLineKey.split("_");
                    if (parts.length >= 2) {
                        boolean isNumeric = ParserStringUtils.isNumeric(parts[1]);
                        pairs.add(new Pair<>(isNumeric, parts[1]));
                        clipRule.outputKey = ParserStringUtils.normalizeInput(parts[1]);
                        clipRule.inputKey = ParserStringUtils.normalizeInput(parts[1]);
                    }
                }
                break;
                case 5:
                    clipRule = new ClipRule();
                    pairs = new ArrayList<>();
                    clipRule.inputs = pairs;
                    clipRule.key = timeLineKey;
                    clipRule.type = 5;
                {
                    // Morph keys need three parts: parts[1] is the input key and parts[2] the
                    // output key, and both become inputs.
                    String[] parts = timeLineKey.split("_");
                    if (parts.length >= 3) {
                        clipRule.inputKey = ParserStringUtils.normalizeInput(parts[1]);
                        clipRule.outputKey = ParserStringUtils.normalizeInput(parts[2]);
                        boolean isNumeric = ParserStringUtils.isNumeric(parts[1]);
                        pairs.add(new Pair<>(isNumeric, parts[1]));
                        isNumeric = ParserStringUtils.isNumeric(parts[2]);
                        pairs.add(new Pair<>(isNumeric, parts[2]));
                    }
                }
                break;
                case 6:
                    clipRule = new ClipRule();
                    pairs = new ArrayList<>();
                    clipRule.inputs = pairs;
                    clipRule.key = timeLineKey;
                    clipRule.type = 6;
                {
                    String[] parts = timeLineKey.split("_");
                    if (parts.length >= 2) {
                        boolean isNumeric = ParserStringUtils.isNumeric(parts[1]);
                        pairs.add(new Pair<>(isNumeric, parts[1]));
                        clipRule.outputKey = ParserStringUtils.normalizeInput(parts[1]);
                    }
                }
                break;
                case 7:
                    clipRule = new ClipRule();
                    pairs = new ArrayList<>();
                    clipRule.inputs = pairs;
                    clipRule.key = timeLineKey;
                    clipRule.type = 7;
                {
                    String[] parts = timeLineKey.split("_");
                    // Face swap keys need three parts: parts[1] is the input, and the output key
                    // is taken from parts[2].
                    if (parts.length >= 3) {
                        boolean isNumeric = ParserStringUtils.isNumeric(parts[1]);
                        pairs.add(new Pair<>(isNumeric, parts[1]));
                        clipRule.inputKey = ParserStringUtils.normalizeInput(parts[1]);
                        String face = parts[2];
                        // The output key runs from the first 'p' of parts[2] to its end, so "ap1"
                        // gives "p1".
                        clipRule.outputKey = face.substring(face.indexOf("p"), face.length());
                    }
                }
                break;
                case 8:
                    clipRule = new ClipRule();
                    clipRule.key = timeLineKey;
                    pairs = new ArrayList<>();
                    clipRule.inputs = pairs;
                    clipRule.type = 8;
                {
                    String[] parts = timeLineKey.split("_");
                    // Bitmap keys of the form x_id: the id is both the only input and the output
                    // key.
                    if (parts.length >= 2) {
                        boolean isNumeric = ParserStringUtils.isNumeric(parts[1]);
                        pairs.add(new Pair<>(isNumeric, parts[1]));
                        clipRule.outputKey = ParserStringUtils.normalizeInput(parts[1]);
                    }
                }
            }

            clipRule.id = timeLineRange.getId();
            // Template times are in ms, so a range from 1500 to 4000 ms becomes 1,500,000 to
            // 4,000,000 us.
            clipRule.timeRange = new TimeRange(
                    TimeUnit.MILLISECONDS.toMicros((long) timeLineRange.getTimeLineBegin()),
                    TimeUnit.MILLISECONDS.toMicros((long) timeLineRange.getTimeLineEnd())
            );

            String assetPath = "";
            BaseTextureProvider textureProvider = null;
            VideoBehaviour videoBehaviour = null;

            if (timeLineRange.getAssetType() == 1) {
                // An internal video plays from the start of its source up to the range's end time
                // in ms.
                videoBehaviour = createClipBehaviour(0L, (long) timeLineRange.getTimeLineEnd(), timeLineRange.getAssetPath(), null);
            } else if (timeLineRange.getAssetType() == 2) {
                textureProvider = textureCache.getImageTexture(timeLineRange.getAssetPath(), clipRule);
            } else if (timeLineRange.getAssetType() == 3) {
                // Looked up by the same key the first pass indexed, so every type 3 key has an
                // entry.
                int clipIndex = userClipIndexMap.get(clipRule.key);
                MediaEditBottomBarEntity assetItem = (MediaEditBottomBarEntity) editParams.getMediaArrayList().get(clipIndex);
                // Writes the template window back onto the slot; submitCompressReport later reads
                // it.
                assetItem.setTemplateBeginTime((long) timeLineRange.getTimeLineBegin());
                assetItem.setTemplateEndTime((long) timeLineRange.getTimeLineEnd());

                if (assetItem.getPictureType().startsWith("video")) {
                    long trimStartMs = 0;
                    // Without a trim the clip plays from 0 to the slot's predefined duration.
                    long trimEndMs = assetItem.getTemplatePredefinedTime();

                    SSZTrimmerEntity trimmerEntity = assetItem.getTrimmerEntity();
                    if (trimmerEntity != null) {
                        trimStartMs = trimmerEntity.getVideoStartTime();
                        trimEndMs = trimmerEntity.getVideoEndTime();
                    }

                    TextureMarker marker;
                    // A user video whose key digits appear among the type 6 overlay ids gets a
                    // HumanMaskProcessor marker, and the preview then lowers fps to 25.
                    if (hasValidPairs(clipRule) && clipRule.inputs.size() > 0 && overlayResIds.contains(clipRule.inputs.get(0).second)) {
                        marker = new HumanMaskProcessor(isPreview);
                        if (isPreview) {
                            fps = 25;
                        }
                    } else {
                        marker = null;
                    }

                    videoBehaviour = createClipBehaviour(trimStartMs, trimEndMs, assetItem.getPath(), marker);
                } else {
                    assetPath = assetItem.getPath();
                    // For image slots, overlay ids get a TexturePathProvider with a
                    // HumanMaskRenderer, segment ids get a segment texture, and any other id a
                    // plain image texture.
                    if (!hasValidPairs(clipRule) || clipRule.inputs.size() <= 0 || !overlayResIds.contains(clipRule.inputs.get(0).second)) {
                        if (hasValidPairs(clipRule) && clipRule.inputs.size() > 0 && segmentResIds.contains(clipRule.inputs.get(0).second)) {
                            textureProvider = textureCache.getSegmentTexture(assetPath, clipRule);
                        } else if (hasValidPairs(clipRule) && clipRule.inputs.size() > 0) {
                            textureProvider = textureCache.getImageTexture(assetPath, clipRule);
                        }
                    } else {
                        TexturePathProvider pathProvider;
                        // With reuse enabled the provider comes from the cache; otherwise a new
                        // one is built.
                        if (textureCache.reuseEnabled) {
                            pathProvider = (TexturePathProvider) textureCache.cache.get(assetPath + TexturePathProvider.class.getSimpleName());
                            textureProvider = pathProvider;
                        } else {
                            pathProvider = new TexturePathProvider(assetPath, new HumanMaskRenderer(), clipRule);
                            textureProvider = pathProvider;
                        }
                        // Creates and caches a provider when the cache had none.
                        if (textureProvider == null) {
                            pathProvider = new TexturePathProvider(assetPath + TexturePathProvider.class.getSimpleName(), new HumanMaskRenderer(), clipRule);
                            textureProvider = pathProvider;
                            textureCache.cache.put(assetPath, textureProvider);
                        }
                        // Counts one more range using this provider.
                        pathProvider.addRef();
                    }
                }

                if (isPreview) {
                    // Image slots store null here, which the instanceof check in trimmerCallback
                    // skips.
                    behaviourByPosition.put(clipIndex, videoBehaviour);
                }
            } else {
                if (timeLineRange.getAssetType() == 4) {
                    // Numeric inputs resolve to a user slot through its clip index, and others to
                    // an internal resource path; with several inputs the last one wins.
                    for (Pair<Boolean, String> pair : clipRule.inputs) {
                        if (pair.first) {
                            Integer clipIndex = userClipIndexMap.get(ParserStringUtils.intToString(Integer.parseInt(pair.second)));
                            if (clipIndex != null) {
                                MediaEditBottomBarEntity assetItem = (MediaEditBottomBarEntity) editParams.getMediaArrayList().get(clipIndex);
                                assetPath = assetItem.getPath();
                            }
                        } else {
                            assetPath = internalResPathMap.get(pair.second);
                        }
                    }

                    textureProvider = textureCache.getSegmentTexture(assetPath, clipRule);

                } else if (timeLineRange.getAssetType() == 5) {
                    // The morph rule is filed under the output key and attached after the loop to
                    // the provider bound to that key, if there is one.
                    MorphRule morphRule = new MorphRule();
                    morphRule.mode = 0;

                    FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity",
                            " makeMorphRule morph output key = " + clipRule.outputKey);
                    morphMap.put(clipRule.outputKey, morphRule);

                    StringBuilder morphKeyBuilder = new StringBuilder();
                    ArrayList<String> morphPaths = new ArrayList<>();
                    String currentFaceImagePath = "";

                    // Collects the face image paths in input order; their concatenation keys the
                    // shared provider.
                    for (Pair<Boolean, String> pair : clipRule.inputs) {
                        if (pair.first) {
                            Integer clipIndex = userClipIndexMap.get(ParserStringUtils.intToString(Integer.parseInt(pair.second)));
                            if (clipIndex != null) {
                                MediaEditBottomBarEntity assetItem = (MediaEditBottomBarEntity) editParams.getMediaArrayList().get(clipIndex);
                                currentFaceImagePath = assetItem.getPath();
                                morphPaths.add(currentFaceImagePath);
                            }
                        } else {
                            currentFaceImagePath = internalResPathMap.get(pair.second);
                            if (currentFaceImagePath != null) {
                                morphPaths.add(currentFaceImagePath);
                            }
                        }
                        if (currentFaceImagePath != null) {
                            morphKeyBuilder.append(currentFaceImagePath);
                        }
                    }

                    String templatePath = MagicPathUtils.rootPath;
                    String morphModelPath = ((TemplateFaceMorphFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.TEMPLATE_FACE_MORPH)).getMResource().getFilePath();
                    if (!TextUtils.isEmpty(morphModelPath)) {
                        morphModelPath += File.separator + "facemorph";
                    }
                    // Without a morph model the range is skipped: no texture binding is made,
                    // though its morph rule is already in morphMap.
                    if (TextUtils.isEmpty(morphModelPath)) {
                        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", " morph model path empty continue");
                        continue;
                    }

                    // Example: paths a.jpg and b.jpg give the key
                    // String.valueOf("a.jpgb.jpg".hashCode()).
                    String morphTextureKey = String.valueOf(morphKeyBuilder.toString().hashCode());
                    FaceMorphProvider morphProvider;
                    if (textureCache.reuseEnabled) {
                        morphProvider = (FaceMorphProvider) textureCache.cache.get(morphTextureKey);
                    } else {
                        morphProvider = new FaceMorphProvider(morphPaths, morphModelPath, clipRule);
                    }
                    if (morphProvider == null) {
                        morphProvider = new FaceMorphProvider(morphPaths, morphModelPath, clipRule);
                        textureCache.cache.put(morphTextureKey, morphProvider);
                    }
                    // Incremented once for each range that uses this provider.
                    morphProvider.frameCount++;
                    textureProvider = morphProvider;

                } else if (timeLineRange.getAssetType() == 7) {
                    // Face swap reads only the first input to find the source image.
                    Pair<Boolean, String> input = clipRule.inputs.get(0);
                    if (input.first) {
                        Integer targetClipIndex = userClipIndexMap.get(ParserStringUtils.intToString(Integer.parseInt(input.second)));
                        if (targetClipIndex != null) {
                            MediaEditBottomBarEntity assetItem = (MediaEditBottomBarEntity) editParams.getMediaArrayList().get(targetClipIndex);
                            assetPath = assetItem.getPath();
                        }
                    } else {
                        assetPath = internalResPathMap.get(input.second);
                    }

                    String modelPath = MagicPathUtils.getFaceSwapModelPath();
                    String templatePath = templateId;
                    if (!TextUtils.isEmpty(templatePath)) {
                        // The blend resources are looked up under the cache resource path for
                        // templateId, in an Fblend subfolder; an empty templateId stays empty, and
                        // the range is then skipped.
                        templatePath = SSZMediaCacheManager.getInstance().controller.getResourcePath(101, templatePath) + File.separator + "Fblend";
                    }

                    FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", " fblend template path = " + templatePath);
                    // Skips the range when any required path is empty.
                    if (TextUtils.isEmpty(modelPath) || TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(templatePath) || TextUtils.isEmpty(assetPath)) {
                        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", " face swap path empty continue");
                        continue;
                    }

                    FaceSwapProvider faceSwapProvider = null;

                    // Providers are shared per source image through this key.
                    String faceSwapTextureKey = assetPath + "face_swap";
                    if (textureCache.reuseEnabled) {
                        faceSwapProvider = (FaceSwapProvider) textureCache.cache.get(faceSwapTextureKey);
                    } else {
                        faceSwapProvider = new FaceSwapProvider(assetPath, modelPath, templatePath, clipRule);
                    }
                    if (faceSwapProvider == null) {
                        faceSwapProvider = new FaceSwapProvider(assetPath, modelPath, templatePath, clipRule);
                        textureCache.cache.put(faceSwapTextureKey, faceSwapProvider);
                    }
                    textureProvider = faceSwapProvider;
                    // Incremented once for each range that uses this provider.
                    faceSwapProvider.textureId++;
                } else if (timeLineRange.getAssetType() == 8) {
                    Pair<Boolean, String> input = clipRule.inputs.get(0);
                    if (input.first) {
                        Integer targetClipIndex = userClipIndexMap.get(ParserStringUtils.intToString(Integer.parseInt(input.second)));
                        // A numeric input with no matching slot yields an empty path.
                        assetPath = targetClipIndex != null
                                ? ((MediaEditBottomBarEntity) editParams.getMediaArrayList().get(targetClipIndex.intValue())).getPath()
                                : "";
                    } else {
                        assetPath = internalResPathMap.get(input.second);
                    }

                    textureProvider = new BitmapTextureDecoder(clipRule, assetPath);
                }
            }

            if (textureProvider != null) {
                // Bound under the clip key, so a later range with the same key replaces the
                // earlier provider.
                textureBindingMap.put(clipRule.key, textureProvider);
            }

            if (videoBehaviour != null) {
                int layerIndex = timeLineRange.getId();
                long startTime = clipRule.timeRange.startTime;
                long endTime = clipRule.timeRange.endTime;

                // Places the video at its template range, in microseconds.
                TimeRange range = videoBehaviour.timeline;
                range.startTime = startTime;
                range.endTime = endTime;

                // The decoder config gets the range start as sourceStartUs and the range id as
                // sourceMode.
                if (videoBehaviour.decoderHolder != null) {
                    videoBehaviour.decoderHolder.config.sourceStartUs = startTime;
                    videoBehaviour.decoderHolder.config.sourceMode = layerIndex;
                }

                // Video behaviours join the root in sorted order, ahead of the texture map added
                // below.
                root.behaviours.add(videoBehaviour);
            }
        }

        // Attaches each morph rule to the provider whose clip key equals the rule's output key; a
        // rule with no such provider is not used.
        if (morphMap.size() > 0 && textureBindingMap.size() > 0) {
            for (Map.Entry<String, MorphRule> entry : morphMap.entrySet()) {
                String timeLineKey = entry.getKey();
                MorphRule morphRule = entry.getValue();
                if (textureBindingMap.containsKey(timeLineKey)) {
                    FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", " addTimeLineRule timeLineKey = " + timeLineKey);
                    BaseTextureProvider provider = textureBindingMap.get(timeLineKey);
                    provider.config.morphRule = morphRule;
                }
            }
        }

        // A single TextureMapBehaviour holds every non-video provider, in binding order.
        if (textureBindingMap.size() > 0) {
            TextureMapBehaviour textureMapBehaviour = new TextureMapBehaviour(textureBindingMap);
            root.behaviours.add(textureMapBehaviour);
        }

        if (isPreview) {
            previewRootAction = root;
        } else {
            exportRootAction = root;
        }

        return fps;
    }

    /**
     * Restores the export path and the change flag; onSaveInstanceState writes both together, and
     * only when the path is non-empty.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("videoTemplatePath")) {
            videoTemplatePath = savedInstanceState.getString("videoTemplatePath");
            hasChanged = savedInstanceState.getBoolean("hasChanged");
        }
    }

    /**
     * Packs the picked media, the per-slot template durations and the config into an Intent, and
     * starts this activity for result with request code 104.
     */
    public static void start(
            Activity activity,
            SSZTemplatePreviewParams params,
            SSZMediaGlobalConfig globalConfig,
            TrimVideoParams trimVideoParams,
            String templateId
    ) {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "use static function start.");

        Intent intent = new Intent(activity, SSZMediaTemplatePreviewActivity.class);

        EditMediaParams editParams = new EditMediaParams();
        editParams.setJobId(globalConfig.getJobId());
        // Duration limits come from the album config here, while jumpToEditPage uses the camera
        // config.
        editParams.setMinDuration(globalConfig.getAlbumConfig().getMinDuration());
        editParams.setMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());

        ArrayList<SSZLocalMedia> mediaList = new ArrayList<>();
        List<SSZMediaTemplateEntity> entities = params.getTemplateEntityList();
        for (SSZMediaTemplateEntity templateEntity : entities) {
            mediaList.add(templateEntity.getData());
        }

        long[] templatePredefinedTimes = new long[entities.size()];
        for (int i = 0; i < entities.size(); ++i) {
            // Each slot's predefined duration comes from its template rule, index-aligned with
            // mediaList.
            templatePredefinedTimes[i] = entities.get(i).getRule().getDuration();
        }

        // Media that have a path; they fill the empty slots below.
        ArrayList<SSZLocalMedia> validMediaList = new ArrayList<>();
        for (SSZLocalMedia media : mediaList) {
            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                validMediaList.add(media);
            }
        }

        // Fill empty slots with the valid media in rotation
        int validIndex = 0;
        for (int i = 0; i < mediaList.size(); ++i) {
            if (mediaList.get(i) == null || TextUtils.isEmpty(mediaList.get(i).getPath())) {
                // Example: slots [A, empty, B, empty, empty] become [A, A, B, B, A]. If every slot
                // is empty, validMediaList is empty and get(0) throws IndexOutOfBoundsException.
                mediaList.set(i, validMediaList.get(validIndex));
                ++validIndex;
                if (validIndex == validMediaList.size()) {
                    validIndex = 0;
                }
            }
        }

        editParams.setMediaData(activity, mediaList, null, templatePredefinedTimes);
        editParams.setProcessType(globalConfig.getExportConfig().getProcessType());

        Bundle args = new Bundle();
        args.putSerializable("pick_story", editParams);
        // Two template ids travel in separate extras: onCreate reads "template_id" for the JSON
        // path and then "templateId" for the field.
        args.putString("templateId", templateId);
        args.putParcelable("media_sdk_param", globalConfig);
        args.putString("template_id", params.getTemplateId());
        intent.putExtras(args);

        activity.startActivityForResult(intent, 104);
    }

    /**
     * Releases the preview director and the EGL render and returns true; exportDirector is
     * released separately.
     */
    @Override
    public boolean releaseResource(boolean showIv) {
        if (previewDirector != null) {
            previewDirector.release();
        }
        if (eglRender != null) {
            eglRender.release();
        }
        return true;
    }

    @Override
    public void onTranscodeStart(ReportEntity report) {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "onTranscodeStart");
    }

    @Override
    public void onTranscodeFirstFrame(Bitmap bitmap, long ptsMs) {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "onTranscodeFirstFrame " + ptsMs);
    }

    /**
     * Highlights the bottom bar slot whose start mark playback last passed; progress is compared
     * in the same percent units as progressMarks.
     */
    @Override
    public void onTranscodeProgress(final int progress) {
        // Runs on the UI thread because it updates bottomBarView.
        runOnUiThread(() -> {
            int position = 0;
            // Picks the last index whose mark is at most progress: marks [0, 30, 70] and progress
            // 45 give position 1, and progress below every mark gives position 0.
            for (int i = 0; i < progressMarks.size(); i++) {
                int mark = progressMarks.get(i);
                if (progress >= mark) {
                    position = i;
                }
            }

            if (position != currentPosition) {
                bottomBarView.highlightPosition(position);
                currentPosition = position;
            }
        });
    }

    @Override
    public void onTranscodeCompleted(long timeMs) {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "onTranscodeCompleted");
    }

    @Override
    public void onTranscodeCanceled(final int errCode) {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "Activity onTranscodeCanceled ErrCode: " + errCode);
    }

    @Override
    public void onTranscodeFailed(final SSZMediaLibException msg, final int resultCode) {
        FeatureToggle2.logError("SSZMediaTemplatePreviewActivity", "Activity onTranscodeFailed resultCode: " + resultCode + ", Msg: " + msg.getMessage());
    }

    /**
     * Applies the notch-adjusted top inset to the close button, the next button and the title.
     */
    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        // The inset is computed from a 78 dp bar together with the notch info.
        AdaptRegion region = MediaViewUtils.computeAdaptRegion(this, FeatureToggle2.dp2px(this, 78), notchInfo, true);
        MediaViewUtils.setTopMargin(region.getMarginTop(), closeButton);
        MediaViewUtils.setTopMargin(region.getMarginTop(), nextButton);
        MediaViewUtils.setTopMargin(region.getMarginTop(), titleView);
    }

    /**
     * Unregisters the trim callback and dismisses the loading dialog before the base teardown.
     */
    @Override
    public void onDestroy() {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "Activity onDestroy.");
        // Uses the same id 2 as the register call in onCreate, so this callback stops receiving
        // trims.
        TrimmerManager.getInstance().unregister(2, trimmerCallback);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Wires views and listeners, reads the extras, builds the preview root from the template JSON,
     * and starts a PreviewDirector with optional template music.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "Activity onCreate.");
        // The window style is set before super.onCreate.
        initWindowStyle();
        super.onCreate(savedInstanceState);
        setContentView(com.dalveren.es.R.layout.media_sdk_activity_fixed_edit_media);
        trackReporter = TrackEventSender.tracker;
        // Creates the EglRender from the context of LogUploadHelper's render; its own context then
        // goes to PreviewDirector below.
        eglRender = EglRender.create(LogUploadHelper.getEglRender().getEglContext());
        TrimmerManager.getInstance().register(2, trimmerCallback);

        bottomBarView = findViewById(com.dalveren.es.R.id.media_preview_bottom_view);
        videoPlayerContainer = findViewById(com.dalveren.es.R.id.video_player);
        nextButton = findViewById(com.dalveren.es.R.id.tv_save);
        videoStopButton = findViewById(com.dalveren.es.R.id.iv_video_stop);
        titleView = findViewById(com.dalveren.es.R.id.tv_title);
        closeButton = findViewById(com.dalveren.es.R.id.iv_close);
        topBar = findViewById(com.dalveren.es.R.id.top_bar);
        instructionView = findViewById(com.dalveren.es.R.id.tv_instruction);
        loadingDialog = new LinearProgressDialog(this);
        // Registers for notch info; adaptNotchLayout applies it, and onWindowFocusChanged
        // refreshes it.
        NotchManager.getInstance().register(this, this);

        titleView.setText(AppTools.getString(com.dalveren.es.R.string.media_sdk_title_preview));
        instructionView.setText(AppTools.getString(com.dalveren.es.R.string.media_sdk_tip_template_preview));
        nextButton.setText(AppTools.getString(com.dalveren.es.R.string.media_sdk_btn_name_next));
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            editParams = (EditMediaParams) arguments.get("pick_story");
            globalConfig = arguments.getParcelable("media_sdk_param");
            templateId = arguments.getString("template_id");
            jsonPath = MagicPathUtils.getTemplateJsonPath(templateId);
            bottomBarView.setPreviewData(editParams.getMediaArrayList());
            // Overwrites the "template_id" value read above with the "templateId" extra, which
            // defaults to empty; jsonPath keeps the earlier value.
            templateId = arguments.getString("templateId", "");
        }

        // Falls back to a default config when the extra is missing.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }

        trackReporter.reportTemplatePreviewView(globalConfig.getJobId(), templateId, true);

        // The trim instruction shows only when at least one slot is a video.
        boolean hasVideo = false;
        for (MediaEditBottomBarEntity item : editParams.getMediaArrayList()) {
            if (item.getPictureType().startsWith("video")) {
                hasVideo = true;
            }
        }

        instructionView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        previewView = new VideoPreviewView(this);
        previewView.setOnClickListener(new PreviewToggleClickListener(this));
        // -1 is MATCH_PARENT in both directions, so the preview view fills its container, centred.
        videoPlayerContainer.addView(previewView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        nextButton.setOnClickListener(new TemplatePreviewSaveListener(this));
        bottomBarView.setOnBottomEventCallBack(new TemplatePreviewBottomBarListener(this));
        closeButton.setOnClickListener(new TemplatePreviewExitListener(this));
        SSZMediaTemplateRender templateRender = new SSZMediaTemplateRender();
        templateRender.setJsonPath(jsonPath);
        // Builds previewRootAction before the director, which takes it as its root; fps is 25 or
        // 30 as decided by makeRootAction.
        int fps = makeRootAction(templateRender, true);

        File file = new File(MagicPathUtils.getTemplateMusicPath(templateId));
        AudioPipelineBehaviour audioPipelineBehaviour = null;
        // Template music is optional; without the file the director gets no audio pipeline.
        if (file.exists()) {
            String path = file.getAbsolutePath();
            ArrayList<AudioSegment> audioSegments = new ArrayList<>();
            // A single segment from time 0 with a Long.MAX_VALUE end.
            audioSegments.add(new AudioSegment(path, 0L, Long.MAX_VALUE));
            AudioSegmentBatch audioSegmentBatch = new AudioSegmentBatch(audioSegments, 100, 0);
            audioPipelineBehaviour = new AudioPipelineBehaviour();
            audioPipelineBehaviour.legacyMode = true;
            // Music goes on the third track, and the first two tracks are empty batches.
            audioPipelineBehaviour.tracks = new ArrayList<>();
            audioPipelineBehaviour.tracks.add(new AudioSegmentBatch(new ArrayList<>(), 0, 0));
            audioPipelineBehaviour.tracks.add(new AudioSegmentBatch(new ArrayList<>(), 0, 0));
            audioPipelineBehaviour.tracks.add(audioSegmentBatch);
        }

        EglRender.EglContext eglContext = eglRender.getEglContext();
        long durationMicroTime = templateRender.getDurationMicroTime();
        SSZMediaOutputSpec outputSpec = templateRender.getOutputSpec();
        // A missing output spec gives a 0 by 0 config.
        int outputWidth = outputSpec != null ? outputSpec.getOutputWidth() : 0;
        int outputHeight = outputSpec != null ? outputSpec.getOutputHeight() : 0;
        VideoConfig videoConfig = new VideoConfig(outputWidth, outputHeight, fps, durationMicroTime, Color2.DEFAULT, true, true, true);
        // 44100 Hz stereo audio spanning the template duration.
        AudioConfig audioConfig = new AudioConfig(44100, 2, 131072, 2, durationMicroTime);
        // Passes this activity as the TranscodeCallback, whose progress drives the bottom bar
        // highlights.
        previewDirector = new PreviewDirector(videoConfig, this, previewView, previewRootAction, eglContext, audioPipelineBehaviour, audioConfig);
        previewDirector.start();
        // State is restored after the director starts, so a saved export path is ready when
        // onResume runs.
        restoreState(savedInstanceState);
        afterCreated();
    }

    /**
     * Marks the activity as not resumed and pauses a playing preview.
     */
    @Override
    public void onPause() {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "Activity onPause.");
        super.onPause();
        isResumed = false;
        // Pauses only a playing preview, and resets pendingRender so that onResume can replay it.
        if (previewDirector != null && previewDirector.isPlaying) {
            pendingRender = false;
            previewDirector.pause();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * Runs a deferred edit-page jump first, then restarts a stopped preview unless loading or a
     * pending render holds it.
     */
    @Override
    public void onResume() {
        FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "Activity onResume.");
        super.onResume();
        isResumed = true;
        if (pendingEditJump) {
            pendingEditJump = false;
            jumpToEditPage();
        }

        if (!previewDirector.isPlaying) {
            // Playback waits while the loading dialog is showing or a render is pending.
            boolean hasLoadingDialogShowing = loadingDialog.dialog != null && loadingDialog.dialog.isShowing();
            if (!hasLoadingDialogShowing && !pendingRender) {
                previewDirector.play();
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

    @Override
    public String getJobId() {
        // Empty string when no config is set.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 105: an OK result forwards its data as this activity's result and finishes; any
        // other result restarts the preview through onResume unless a render is pending.
        if (requestCode == 105) {
            trackReporter.reportTemplatePreviewView(globalConfig.getJobId(), templateId, false);
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (!pendingRender) {
                onResume();
            }
        }
        // Sets returnedFromEdit for any request code.
        if (resultCode == 100) {
            returnedFromEdit = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static and null-safe; setting the field to null makes repeated calls do nothing.
     */
    public static void releaseExportDirector(SSZMediaTemplatePreviewActivity context) {
        if (context.exportDirector != null) {
            context.exportDirector.release();
            context.exportDirector = null;
            FeatureToggle2.logInfo("SSZMediaTemplatePreviewActivity", "releaseExportDirector");
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first; the tracking report and the file deletion follow.
        super.onBackPressed();
        trackReporter.reportTemplatePreviewBack(globalConfig.getJobId(), templateId);
        // Deletion of the export file is scheduled on the bolts UI thread executor.
        bolts.Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                deleteTemplateFile();
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only when an export file exists, which matches the containsKey check in
        // restoreState.
        if (outState != null && !TextUtils.isEmpty(videoTemplatePath)) {
            outState.putBoolean("hasChanged", hasChanged);
            outState.putString("videoTemplatePath", videoTemplatePath);
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
