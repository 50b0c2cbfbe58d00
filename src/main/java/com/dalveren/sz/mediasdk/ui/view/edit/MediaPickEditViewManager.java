/*
 * Runs the edit step for picked media: pages are MediaEditBottomBarEntity items held by an
 * EditPagerAdapter, which builds an image or video edit fragment per page and keeps each page's
 * EditLayer when the pager destroys that fragment. When the user confirms, compressFileList stamps
 * each item and starts one background copy task per image or video, and each callback hands a
 * result file, or null on failure, to onFileCompleted. onFileCompleted collects the files in
 * selectedFiles by page position and, once every page has one, builds tool-usage data and hands
 * the result to the job, the business callback or the calling activity. The tracking methods walk
 * all pages to report usage. release tears down text editing views, sticker data, the detector and
 * this manager's registry entry.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.BottomBarToolListener;
import com.dalveren.sz.mediasdk.MediaSdkRegistry;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolTrack;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.function.detect.FaceDetectController;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZHumanInfo;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.adapter.AbstractFragmentPagerAdapter;
import com.dalveren.sz.mediasdk.ui.iview.LoadingStateView;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;
import com.dalveren.sz.mediasdk.ui.uti.compress.MediaCompressTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyContinuation;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CoverSaveContinuation;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCoverCompressor;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCoverTask;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements LoadingStateView by forwarding to the owning edit view. The constructor registers
 * this instance in MediaSdkRegistry.editViews under its job id, and release removes that entry
 * again.
 */
public class MediaPickEditViewManager implements LoadingStateView {
    /**
     * Assigned from outside after construction. getCurrentIndex tolerates null and returns 0, but
     * getCurrentEntity and isCurrentMute read it directly, so it must be set before they run.
     */
    public ViewPager viewPager;
    public int pageIndex = 0;
    //切割区域内进行编辑
    public AdaptRegion adaptRegion;
    /**
     * Taken from the edit params at construction. It keys the registry entry, the general and
     * export config lookups, every SSZMediaJob lookup and all tracking calls.
     */
    public String jobId;
    public final Context context;
    public final FrameLayout containerView;
    public final MediaPickMediaEditView mediaEditView;
    public final EditPagerAdapter pagerAdapter;
    public final TrackEventListener trackReporter;
    /**
     * Result files keyed by page position, filled by onFileCompleted as background copies finish.
     * Its size reaching the item count is the signal that every page is done. It is cleared at the
     * start of compressFileList and again whenever one page fails. The capacity of 8 is only an
     * initial hint.
     */
    public final SparseArray<SSZMediaResultFile> selectedFiles = new SparseArray<>(8);

    /**
     * Created only when the general config enables detection (see the constructor). Otherwise it
     * stays null, so every use checks it first.
     */
    public FaceDetectController detectController;

    public MediaPickEditViewManager(Context context, FrameLayout containerView,
            MediaPickMediaEditView mediaEditView) {
        this.context = context;
        this.containerView = containerView;
        this.mediaEditView = mediaEditView;
        // The job id is read before the adapter is built because the sticker manager and the
        // registry both need it.
        jobId = mediaEditView.editParams.getJobId();
        // Casting the context assumes it is a FragmentActivity. The adapter keeps only a weak
        // reference back to this manager.
        pagerAdapter = new EditPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), this);
        //贴纸压缩合成参数
        pagerAdapter.stickerParams = new StickerCompressManager(jobId);
        trackReporter = TrackEventSender.tracker;
        // The config may be null, and then no detector is created.
        SSZMediaGeneralConfig config = MediaViewUtils.getGeneralConfig(jobId);
        // Detection is set up only when either bit of the 0xc mask is set in the item detect type.
        // For example, a type of 4, 8 or 12 enables it, while 1 or 2 does not.
        if (config != null && (config.getItemDetectType() & 0xc) != 0) {
            // The controller is handed a Handler bound to the main looper.
            detectController = new FaceDetectController(jobId, new Handler(Looper.getMainLooper()));
            DetectEventListener listener = new DetectEventListener(this);
            detectController.listenerRef = new WeakReference<>(listener);
        }
        // Paired with the check in release, which removes the entry only while it still refers to
        // this instance. An older manager for the same job id therefore cannot drop a newer one's
        // registration.
        MediaSdkRegistry.editViews.put(jobId, new WeakReference<>(this));
    }


    @Override
    public void setLoadingState(boolean isShowLoading) {
        mediaEditView.setLoadingState(isShowLoading);
    }

    /**
     * Completion point for one page's copy, called from the compress callbacks. A null file means
     * that page failed: loading is hidden, all collected results are dropped and a failure toast
     * is shown. Otherwise the file is stored under pos. Only when the number of stored files
     * equals the item count does the method build the tool-usage event and hand off the result.
     * With three pages, the report that fills the third distinct position triggers completion,
     * whatever the order of arrival.
     */
    public static void onFileCompleted(MediaPickEditViewManager manager, int pos, SSZMediaResultFile file) {
        FeatureToggle2.log("MediaPickEditViewManager", "checkFileCompleted: file == null? " + (file == null));
        if (file == null) {
            //压缩失败
            manager.mediaEditView.setLoadingState(false);
            // Clearing drops the pages that already finished. If each page reports once, the
            // remaining pages cannot bring the count back up to the item count. Completion then
            // waits for a new compressFileList round, which clears the array again.
            manager.selectedFiles.clear();
            ToastUtils.show(manager.context, AppTools.getString(R.string.media_sdk_toast_compress_fail), 0, false);
        } else {
            // put replaces an earlier file at the same position, so a repeated report for one page
            // does not raise the count.
            manager.selectedFiles.put(pos, file);
            if (manager.selectedFiles.size() == manager.pagerAdapter.items.size()) {
                FeatureToggle2.logInfo("mediaSdkCoreLog",
                        "mediaSDKLog checkFileCompleted jobId=" + manager.jobId + " \uff0cthis=" + manager);
                SSZMediaPageToolUsageEvent mSSZMediaPageToolUsageEvent = new SSZMediaPageToolUsageEvent(manager.jobId);
                // Starts from the tool usage carried in by the edit params, so anything else it
                // already holds is kept. Only the edit list is replaced below, and a fresh object
                // is used when none was passed in.
                SSZMediaToolUsage mSSZMediaToolUsage = manager.mediaEditView.editParams.getMediaToolUsage();
                if (mSSZMediaToolUsage == null) {
                    mSSZMediaToolUsage = new SSZMediaToolUsage();
                }
                List<MediaEditBottomBarEntity> mFiles = manager.pagerAdapter.items;
                if (mFiles.size() > 0) {
                    ArrayList<SSZMediaPageToolUsage> mSSZMediaPageToolUsageList = new ArrayList<>();
                    for (MediaEditBottomBarEntity pageEntity : mFiles) {
                        // One usage record is built per page, in item order, so record i describes
                        // page i.
                        SSZMediaPageToolUsage mSSZMediaPageToolUsage = new SSZMediaPageToolUsage();
                        //set media type
                        if (pageEntity.getPictureType().startsWith("image")) {
                            mSSZMediaPageToolUsage.setMediaType(1);
                        } else {
                            mSSZMediaPageToolUsage.setMediaType(2);
                        }
                        //set magic
                        ArrayList<SSZMediaMagicModel> mUsedMagicModels = new ArrayList<>();
                        if (pageEntity.getMagicEffectEntity() != null) {
                            ArrayList<String> mMagicId = new ArrayList<>();
                            mMagicId.add(pageEntity.getMagicEffectEntity().getUuid());
                            mSSZMediaPageToolUsage.setMagic(mMagicId);
                            mSSZMediaPageToolUsage.setLastUsedMagicModel(pageEntity.getMagicEffectEntity().getMediaMagicModel());
                            mUsedMagicModels.add(pageEntity.getMagicEffectEntity().getMediaMagicModel());
                        }
                        mSSZMediaPageToolUsage.setUsedMagicModels(mUsedMagicModels);
                        //set music
                        if (pageEntity.getMusicInfo() != null) {
                            // Only music picked on the edit page (source "media_edit") is recorded
                            // as the last used music. Music from other sources is left out.
                            if ("media_edit".equals(pageEntity.getMusicInfo().fromSource)) {
                                mSSZMediaPageToolUsage.setLastUsedMusicInfo(pageEntity.getMusicInfo());
                            }
                        }
                        //set sticker
                        if (pageEntity.getMediaRenderEntity() != null && pageEntity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                            ArrayList<String> mStickerId = new ArrayList<>();
                            ArrayList<StickerCompressEntity> mStickerInfos = new ArrayList<>();
                            for (StickerCompressEntity stickerCompressEntity : pageEntity.getMediaRenderEntity().getStickerCompressEntityList()) {
                                if (stickerCompressEntity != null) {
                                    // A sticker with text sets the text flag to 1 instead of
                                    // adding an id. A non-null entry with neither text nor id adds
                                    // nothing to the id list but is still kept in the info list,
                                    // which receives every non-null entry.
                                    if (!TextUtils.isEmpty(stickerCompressEntity.getText())) {
                                        //1代表text
                                        mSSZMediaPageToolUsage.setText(1);
                                    } else if (!TextUtils.isEmpty(stickerCompressEntity.getStickerId())) {
                                        mStickerId.add(stickerCompressEntity.getStickerId());
                                    }
                                    mStickerInfos.add(stickerCompressEntity);
                                }
                            }
                            mSSZMediaPageToolUsage.setSticker(mStickerId);
                            mSSZMediaPageToolUsage.setStickerInfoList(mStickerInfos);
                        }
                        //set ppt
                        ArrayList<String> pptEffectIds = new ArrayList<>();
                        // Transition effect ids are collected with empty ids skipped, and the list
                        // is set even when empty. For example, effects with ids "a", "" and "b"
                        // yield ["a", "b"].
                        if (!(pageEntity.getTransitionEffectList() == null || pageEntity.getTransitionEffectList().size() <= 0)) {
                            for (SSZTransitionEffectData ssZTransitionEffectData : pageEntity.getTransitionEffectList()) {
                                String id = ssZTransitionEffectData.getEffectId();
                                if (!TextUtils.isEmpty(id)) {
                                    pptEffectIds.add(id);
                                }
                            }
                        }
                        mSSZMediaPageToolUsage.setTransitionEffects(pptEffectIds);
                        mSSZMediaPageToolUsageList.add(mSSZMediaPageToolUsage);
                    }
                    mSSZMediaToolUsage.setEdit(mSSZMediaPageToolUsageList);
                    // The page track event with code 2001 goes out only while the job is still
                    // known to SSZMediaManager.
                    SSZMediaJob mSSZMediaJob = SSZMediaManager.getInstance().getJob(manager.jobId);
                    mSSZMediaPageToolUsageEvent.setMediaToolUsage(mSSZMediaToolUsage);
                    mSSZMediaPageToolUsageEvent.setTrackDataInfo(SSZMediaPageToolTrack.makeUsageJson(manager.jobId, manager.mediaEditView, mFiles, mSSZMediaToolUsage));
                    if (mSSZMediaJob != null) {
                        mSSZMediaJob.mediaDidReceivePageTrackEvent(2001, mSSZMediaPageToolUsageEvent);
                    }
                }
                FeatureToggle2.logDebug("MediaPickEditViewManager", "MediaPickEditViewManager SSZMediaPageToolUsageEvent = " + JsonUtils.toJson(mSSZMediaPageToolUsageEvent));
                SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(manager.jobId);
                // The page model bundles the items, the usage event and, through
                // setMediaResultDatas, the collected files. Whether the job intercepts code 2001
                // with this model decides which completion path follows.
                SSZMediaEditPageModel mSSZMediaEditPageModel =
                        new SSZMediaEditPageModel(manager.pagerAdapter.items, mSSZMediaPageToolUsageEvent);
                //提供当前页的结果数据和工具使用数据
                mSSZMediaEditPageModel.setMediaResultDatas(manager.jobId, manager.selectedFiles);
                // New path: the intercepting job receives the media result directly. The view is
                // flagged as posting, and then disabling the view and completing the edit are
                // queued on the ThreadManager handler in that order. The activity is not finished
                // here.
                if (mediaJob != null &&
                        mediaJob.shouldInterceptMediaOperation(manager.context, 2001, mSSZMediaEditPageModel)) {
                    //新接口
                    FeatureToggle2.logInfo("MediaPickEditViewManager", "checkFileCompleted: new interface");
                    mediaJob.mediaDidCompleteFromPage(mSSZMediaEditPageModel.getMediaResult());
                    manager.mediaEditView.posting = true;
                    // Both runnables go to the same handler, so the view is disabled before the
                    // completion runnable runs.
                    ThreadManager.getInstance().handler.post(new MediaEditViewDisabler(manager.mediaEditView));
                    ThreadManager.getInstance().handler.post(new EditCompleteRunnable(manager.mediaEditView));
                    FeatureToggle2.log("MediaPickEditViewManager",
                            "checkFileCompleted: new interface: mDetectKit != null? " + (manager.detectController != null));
                    // Both completion paths tell the detector that saving is complete. The failure
                    // branch and the still-waiting branch do not.
                    if (manager.detectController != null) {
                        manager.detectController.onSaveComplete();
                    }
                } else {
                    //老的方式
                    //如果业务方有自己的回调处理，就使用业务方的处理，不使用默认的跳转
                    if (MediaViewUtils.getExportConfig(manager.jobId).getProcessType() == 3) {
                        FeatureToggle2.logInfo("MediaPickEditViewManager", "checkFileCompleted: old way supports business custom jump");
                        manager.mediaEditView.setLoadingState(false);
                        //业务方处理结果
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(manager.jobId);
                        // The callback is read before mediaDidCompleteFromPage runs, so the
                        // callback invoked is the one set at that moment.
                        BottomBarToolListener callback = job != null ? job.getMediaEditPageCallBack() : null;
                        if (job != null) {
                            job.mediaDidCompleteFromPage(mSSZMediaEditPageModel.getMediaResult());
                        }
                        FeatureToggle2.logInfo("MediaPickEditViewManager", "checkFileCompleted: callback: " + callback);
                        if (callback != null) {
                            callback.onToolsPrepared((Activity) manager.context,
                                    manager.jobId,
                                    manager.pagerAdapter.items,
                                    mSSZMediaPageToolUsageEvent);
                        }
                    } else {
                        //SDK默认处理
                        FeatureToggle2.logInfo("MediaPickEditViewManager", "checkFileCompleted: default way of SDK");
                        // Default path: the result files are serialized as JSON under
                        // "media_select_result_data" and returned with RESULT_OK, and the activity
                        // is finished. After that the job is told and a MediaCompressTask is
                        // executed over all items.
                        manager.mediaEditView.setLoadingState(false);
                        Activity mGallery = (Activity) manager.context;
                        Intent intent = new Intent();
                        int mSSZMediaResultFilesSize = manager.selectedFiles.size();
                        ArrayList<SSZMediaResultFile> files = new ArrayList<>(mSSZMediaResultFilesSize);
                        // Files are read by key 0 to size-1. At this point there are as many
                        // distinct keys as items, each an item index from compressFileList, so the
                        // keys are exactly 0..n-1 and the list comes out in page order. For
                        // example, with 3 pages the list holds the files at keys 0, 1 and 2.
                        for (int index = 0; index < mSSZMediaResultFilesSize; index++) {
                            files.add(manager.selectedFiles.get(index));
                        }
                        SSZMediaResult result = new SSZMediaResult(files);
                        result.setJobId(manager.jobId);
                        intent.putExtra("media_select_result_data", JsonUtils.toJson(result));
                        mGallery.setResult(Activity.RESULT_OK, intent);
                        mGallery.finish();
                        SSZMediaJob mSSZMediaJob = SSZMediaManager.getInstance().getJob(manager.jobId);
                        if (mSSZMediaJob != null) {
                            mSSZMediaJob.mediaDidCompleteFromPage(result);
                        }
                        // Runs only after the activity has been finished and the job notified.
                        MediaCompressTask mMediaCompressTask = new MediaCompressTask(manager.jobId, manager.pagerAdapter.items);
                        mMediaCompressTask.execute();
                    }
                    FeatureToggle2.log("MediaPickEditViewManager",
                            "checkFileCompleted: not new interface: detectKit != null? " + (manager.detectController != null));
                    if (manager.detectController != null) {
                        manager.detectController.onSaveComplete();
                    }
                }
            } else {
                // Other pages are still pending; nothing else happens until the stored count
                // matches the item count.
                FeatureToggle2.logInfo("MediaPickEditViewManager", "checkFileCompleted: count of saved files not equal to count of edit pager adapter item");
            }
        }
    }


    /**
     * 展示被删除的文件弹窗
     */
    public boolean showDeletedFileDialog(String path) {
        // The dialog is shown only for a non-empty path whose file does not exist. A true result
        // means the dialog has taken over: whatever the user picks, the activity is finished.
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            DialogConfig.Builder dialogBuilder = new DialogConfig.Builder();
            dialogBuilder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm);
            dialogBuilder.cancelable = true;
            dialogBuilder.message = AppTools.getString(R.string.media_sdk_toast_file_deleted);
            DialogConfig dialogConfig = dialogBuilder.build();
            // The dialog comes from SdkHelper's module registry and needs the context to be an
            // Activity.
            DialogModule dialogModule = SdkHelper.moduleRegistry.dialogModule;
            ((DialogModule) dialogModule).show((Activity) context, dialogConfig, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    Integer which = (Integer) result;
                    ((Activity) context).finish();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 压缩文件列表
     */
    public void compressFileList() {
        // Starts a new round: results from any earlier round are dropped, so the count in
        // onFileCompleted starts from zero.
        selectedFiles.clear();
        List<MediaEditBottomBarEntity> items = pagerAdapter.items;
        int size = items.size();
        FeatureToggle2.log("MediaPickEditViewManager", "compressFileList: fileCount: " + size);
        if (size > 0) {
            FeatureToggle2.logInfo("mediaSdkCoreLog",
                    "mediaSDKLog compressFileList begin jobId=" + jobId + " \uff0cthis=" + this);
            int invalidMusicCount = 0;
            // Before its task starts, each item is stamped with its index as position, the job id
            // and the source. The index i also goes to the continuation and comes back as pos, so
            // results are keyed by item index.
            for (int i = 0; i < size; i++) {
                MediaEditBottomBarEntity jobInfo = items.get(i);
                jobInfo.setPosition(i);
                // A draft index that is already set (0 or more) is kept. Only an unset, negative
                // one takes the current index; for example, a page restored with draft index 2 at
                // position 0 keeps 2.
                if (jobInfo.getDraftIndex() < 0) {
                    jobInfo.setDraftIndex(i);
                }
                jobInfo.setJobId(jobId);
                jobInfo.setFromSource(mediaEditView.editParams.getFromSource());
                jobInfo.beforeCompress();
                // When the incoming tool usage exists, its camera and template usage are copied
                // onto every item.
                if (mediaEditView.editParams.getMediaToolUsage() != null) {
                    jobInfo.setDraftCameraToolUsage(mediaEditView.editParams.getMediaToolUsage().getCamera());
                    jobInfo.setDraftTemplateUsage(mediaEditView.editParams.getMediaToolUsage().getTemplate());
                }
                FeatureToggle2.logInfo("MediaPickEditViewManager", "compressFileList: jobId: " + jobId + " pictureType: " + jobInfo.getPictureType() + " path: " + jobInfo.getPath());
                // Images are copied by ImageCopyTask, then ImageCopyContinuation runs on bolts'
                // background executor and carries the index i to the callback.
                if (jobInfo.getPictureType().startsWith("image")) {
                    //复制图像，路径传回给editentity
                    CompressCallback mImageCopyCallBack = new CompressCallback() {
                        @Override
                        public void onCompressResult(int pos, String newFile, String coverFilePath, long coverTimestampMillis, int resultCode) {
                            SSZMediaResultFile file = null;
                            StringBuilder sb = new StringBuilder();
                            sb.append("compressFileList - saveMedia - picture: index: ").append(pos)
                                    .append(" file: ").append(newFile)
                                    .append(" coverFilePath: ").append(coverFilePath).append(" coverTimestampMillis = ").append(coverTimestampMillis)
                                    .append(" resultCode: ").append(resultCode);
                            FeatureToggle2.logInfo("MediaPickEditViewManager", sb.toString());
                            // An empty new path counts as failure: the file stays null and
                            // onFileCompleted ends the round. On success, the copied path is also
                            // stored on the item as its compress path.
                            if (!TextUtils.isEmpty(newFile)) {
                                file = new SSZMediaResultFile();
                                file.sourceIndex = pos;
                                file.isVideo = false;
                                file.originalUri = newFile;
                                jobInfo.setCompressPath(newFile);
                            }
                            onFileCompleted(MediaPickEditViewManager.this, pos, file);
                        }
                    };
                    bolts.Task.callInBackground(new ImageCopyTask(jobInfo, context)).continueWith(new ImageCopyContinuation(mImageCopyCallBack, i),
                            bolts.Task.BACKGROUND_EXECUTOR, null);
                } else if (jobInfo.getPictureType().startsWith("video")) {
                    FeatureToggle2.logInfo("MediaPickEditViewManager", "onNextClick: video type: musicPath: " + (jobInfo.getMusicInfo() == null ? "null music info" : jobInfo.getMusicInfo().musicPath));
                    // A video whose music path is set but whose music file is missing loses its
                    // music info. Each such item adds to invalidMusicCount, and a single toast
                    // after the loop covers all of them.
                    if (jobInfo.getMusicInfo() != null && !TextUtils.isEmpty(jobInfo.getMusicInfo().musicPath)) {
                        if (!jobInfo.getMusicInfo().isMusicFileExists()) {
                            FeatureToggle2.logInfo("MediaPickEditViewManager", "onNextClick: video type: music file not exists");
                            jobInfo.setMusicInfo(null);
                            invalidMusicCount++;
                        } else {
                            FeatureToggle2.logInfo("MediaPickEditViewManager", "onNextClick: video type: music file exists");
                        }
                    }

                    // The shared VideoCoverCompressor instance is handed to both the cover task
                    // and its continuation.
                    VideoCoverCompressor compressor = VideoCoverCompressor.SingletonHolder.instance;
                    CompressCallback mVideoCopyCallBack = new CompressCallback() {
                        @Override
                        public void onCompressResult(int pos, String newFile, String coverFilePath, long coverTimestampMillis, int resultCode) {
                            // A missing copy or cover is only logged here; the check below decides
                            // whether the page succeeded.
                            if (TextUtils.isEmpty(newFile)) {
                                FeatureToggle2.logInfo("media_sdk",
                                        "copy file fail,path:" + jobInfo.getPath());
                            }
                            if (TextUtils.isEmpty(coverFilePath)) {
                                FeatureToggle2.logInfo("media_sdk",
                                        "video generate cover fail,path:" + jobInfo.getPath());
                            }

                            SSZMediaResultFile file = null;
                            StringBuilder sb = new StringBuilder();
                            sb.append("compressFileList - saveMedia - video: file: ").append(newFile)
                                    .append(" coverFilePath: ").append(coverFilePath).append(" coverTimestampMillis = ").append(coverTimestampMillis);

                            FeatureToggle2.logInfo("MediaPickEditViewManager", sb.toString());


                            // A video counts as done only when both the copied file and its cover
                            // path are non-empty. If either is missing, the file is null and the
                            // round fails.
                            if (!TextUtils.isEmpty(newFile) && !TextUtils.isEmpty(coverFilePath)) {
                                file = new SSZMediaResultFile();
                                file.sourceIndex = pos;
                                file.isVideo = true;
                                // The copied path goes through toLocalPath before being stored in
                                // the result and on the item.
                                newFile = FeatureToggle2.toLocalPath(newFile);
                                file.originalUri = newFile;
                                jobInfo.setCompressPath(newFile);
                                jobInfo.setCompressCoverPath(coverFilePath);
                                file.videoCoverOriginalUri = coverFilePath;
                                file.videoCoverTimestampMillis = coverTimestampMillis;
                                //if uses trim, get new video duration
                                if (jobInfo.getTrimmerEntity() != null && jobInfo.getTrimmerEntity().getTrimVideoParams() != null) {
                                    long startTime = jobInfo.getTrimmerEntity().getVideoStartTime();
                                    long endTime = jobInfo.getTrimmerEntity().getVideoEndTime();
                                    FeatureToggle2.logInfo("MediaPickEditViewManager", "compressFileList - saveMedia - video: file is trimmed, startTime: " + startTime + " endTime: " + endTime);
                                    if (jobInfo.getDuration() > 0 && endTime > jobInfo.getDuration()) {
                                        endTime = jobInfo.getDuration();
                                        FeatureToggle2.logInfo("MediaPickEditViewManager", "compressFileList - saveMedia - video: new endTime: " + endTime);
                                    }
                                    file.videoDuration = endTime - startTime;
                                } else {
                                    //超过最大时长，上报的duration为最大时长
                                    if (jobInfo.getDuration() > jobInfo.getVideoMaxDuration()) {
                                        file.videoDuration = jobInfo.getVideoMaxDuration();
                                        FeatureToggle2.logInfo("MediaPickEditViewManager", "compressFileList - saveMedia - video: duration exceeds the maximum, duration: " + jobInfo.getDuration() + " videoMaxDuration: " + jobInfo.getVideoMaxDuration());
                                    } else {
                                        file.videoDuration = jobInfo.getDuration();
                                        FeatureToggle2.logInfo("MediaPickEditViewManager", "compressFileList - saveMedia - video: duration not exceed the maximum, duration: " + jobInfo.getDuration() + " videoMaxDuration: " + jobInfo.getVideoMaxDuration());
                                    }
                                }

                                int videoMaxLength = MediaViewUtils.getVideoMaxLength(jobId);
                                // The result array holds the width at index 0 and the height at
                                // index 1, derived from the source size and the job's maximum
                                // video length.
                                int[] outputSize = FeatureToggle2.computeOutputSize(jobInfo.getVideoWidth(), jobInfo.getVideoHeight(), videoMaxLength);
                                jobInfo.setOutputVideoWidth(outputSize[0]);
                                jobInfo.setOutputVideoHeight(outputSize[1]);
                                FeatureToggle2.logInfo("MediaPickEditViewManager", "compressFileList - saveMedia - video: output video width: " + jobInfo.getOutputVideoWidth() + " output video height: " + jobInfo.getOutputVideoHeight());

                                // The page's edit layer is applied to the item, or the item's
                                // render entity is cleared when there are no edits, before hasEdit
                                // is read. The cut-out background flag is false here. The track
                                // task then runs on its own, and onFileCompleted does not wait for
                                // it.
                                handleEditLayer(pos, jobInfo, false);
                                file.hasEdit = jobInfo.hasCompressEdit();
                                bolts.Task.callInBackground(new EditPageTrackTask(MediaPickEditViewManager.this, jobInfo));
                            }
                            onFileCompleted(MediaPickEditViewManager.this, pos, file);
                        }
                    };
                    bolts.Task.callInBackground(new VideoCoverTask(compressor, jobId, jobInfo, context))
                            .continueWith(new CoverSaveContinuation(compressor, mVideoCopyCallBack, i), bolts.Task.BACKGROUND_EXECUTOR, null);
                } else {
                    // No task is started for other types, so this item never reports a result
                    // file.
                    FeatureToggle2.logInfo("media_sdk", "\u538b\u7f29\u8d44\u6e90\u683c\u5f0f\u4e0d\u652f\u6301\uff1a" + jobInfo.getPath());
                }
                // Music tracking is sent for every item, whatever its type, with a 1-based page
                // number.
                MediaViewUtils.trackMusicChanged(trackReporter, jobId, jobInfo, "upload_click", i + 1);
            }
            //提示音效文件无效
            if (invalidMusicCount > 0) {
                // The application context is used for the toast.
                ToastUtils.show(context.getApplicationContext(),
                        AppTools.getString(R.string.media_sdk_music_doc_invalid), 0, false);
            }
        }
    }


    /**
     * Returns the item at the pager's current page, or null when there are no items or the current
     * page lies past the end of the list.
     */
    public MediaEditBottomBarEntity getCurrentEntity() {
        if (pagerAdapter.items.size() > 0 && pagerAdapter.items.size() > viewPager.getCurrentItem()) {
            return pagerAdapter.items.get(viewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * Falls back to 0 until the pager has been set.
     */
    public int getCurrentIndex() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public int getEntityCount() {
        return pagerAdapter.items.size();
    }

    /**
     * Looks up the fragment by the entity's stored position. The result is null when that page has
     * no live fragment, even if its layer is parked in an EditLayerHolder.
     */
    public EditLayer getCurrentEditLayer() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            EditFragment fragment = pagerAdapter.getFragment(entity.getPosition());
            return fragment != null ? fragment.editLayer : null;
        }
        return null;
    }

    public interface EditEventListener {
    }

    /**
     * Builds one fragment per item and remembers live fragments by position. When the pager
     * destroys a page whose layer has children, the layer is detached and parked in
     * editLayerHolders. A later fragment for that position, and the manager's save, tracking and
     * release code, can then still reach it.
     */
    public static class EditPagerAdapter extends AbstractFragmentPagerAdapter<MediaEditBottomBarEntity> {
        /**
         * Layers detached from destroyed pages, keyed by position. An entry stays until that
         * position is destroyed again.
         */
        public SparseArray<EditLayerHolder> editLayerHolders = new SparseArray<>();

        public StickerCompressManager stickerParams;
        public WeakReference<MediaPickEditViewManager> managerRef;
        /**
         * Fragments currently built, keyed by position: added in createFragment and removed in
         * destroyItem.
         */
        public Map<Integer, EditFragment> fragments = new HashMap<>();

        /**
         * Set from outside. When it is null, fragments get 0 for UI width and height and a null
         * region.
         */
        public AdaptRegion adaptRegion;

        /**
         * A null or empty value reaches the arguments as "", while fragment.context.identifyId
         * gets the raw field.
         */
        public String identifyId;

        public EditPagerAdapter(FragmentManager fm, MediaPickEditViewManager editViewManager) {
            super(fm);
            managerRef = new WeakReference<>(editViewManager);
        }

        @Override
        public Fragment createFragment(MediaEditBottomBarEntity entity, int position) {
            EditMediaParams editMediaParams = null;
            if (managerRef.get() != null) {
                editMediaParams = managerRef.get().mediaEditView.editParams;
            }
            int uiWidth = 0;
            int uiHeight = 0;
            if (adaptRegion != null) {
                uiWidth = adaptRegion.getUiWidth();
                uiHeight = adaptRegion.getUiHeight();
            }
            // For a video still marked as able to set original volume, the sound flags are
            // rechecked against the file. Without a sound track, original volume, use sound and
            // keep sound are all switched off. Once the first flag is off, later calls skip the
            // check.
            if (entity.getPictureType().startsWith("video")) {
                if (entity.isCanSetOriginalVolume()) {
                    boolean hasSoundTrack = FeatureToggle2.hasSoundTrack(entity.getPath());
                    entity.setCanSetOriginalVolume(hasSoundTrack);
                    entity.setUseVideoSound(hasSoundTrack);
                    entity.setKeepVideoSound(hasSoundTrack);
                }
            }
            AdaptRegion adaptRegion = this.adaptRegion;

            String identifyId = "";
            if (!TextUtils.isEmpty(this.identifyId)) {
                identifyId = this.identifyId;
            }
            EditFragment fragment;
            // Videos get SSZMediaVideoEditFragment; every other picture type gets
            // PicEditPageFragment.
            if (entity.getPictureType().startsWith("video")) {
                fragment = new SSZMediaVideoEditFragment();
            } else {
                fragment = new PicEditPageFragment();
            }
            Bundle fgArgs = new Bundle();
            fgArgs.putSerializable("key_edit_media_params", editMediaParams);
            fgArgs.putInt("key_uiWidth", uiWidth);
            fgArgs.putInt("key_uiHeight", uiHeight);
            fgArgs.putSerializable("key_adapt_region", adaptRegion);
            fgArgs.putString("key_identifyId", identifyId);
            fgArgs.putSerializable("EditBottomBarEntity", entity);
            fgArgs.putInt("KEY_POSITION", position);
            fragment.setArguments(fgArgs);
            // Stores the pager position on the entity; getCurrentEditLayer and playCurrentEdit
            // later look up fragments by it.
            entity.setPosition(position);
            fragment.context.identifyId = this.identifyId;
            fragment.setStickerCompressManager(stickerParams);
            // Reattaches a layer parked by an earlier destroyItem for this position, so edits
            // survive the page leaving the pager's window.
            EditLayerHolder mEditLayerHolder = editLayerHolders.get(position);
            if (mEditLayerHolder != null) {
                fragment.editLayer = mEditLayerHolder.editLayer;
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base class destroys the page first, then the layer is handled.
            super.destroyItem(container, position, object);
            EditFragment fragment = fragments.get(position);
            // Any older parked layer for this position is dropped first. Only a layer with
            // children is kept; an empty layer is discarded with the fragment.
            editLayerHolders.delete(position);
            EditLayerHolder holder = null;
            if (fragment != null) {
                EditLayer editLayer = fragment.editLayer;
                if (editLayer != null && editLayer.getChildCount() > 0) {
                    holder = new EditLayerHolder();
                    MediaEditBottomBarEntity entity = fragment.context.bottomBarEntity;
                    if (entity != null) {
                        entity.getPath();
                    }
                    // The layer is removed from its old parent so it no longer sits in the
                    // destroyed fragment's view tree, because an Android view can have only one
                    // parent.
                    ViewGroup oldParent = (ViewGroup) editLayer.getParent();
                    oldParent.removeView(editLayer);
                    holder.editLayer = editLayer;
                }
            }
            if (holder != null) {
                // The earlier delete means no stale entry remains for this position when the new
                // holder is appended.
                editLayerHolders.append(position, holder);
            }
            fragments.remove(position);
        }

        public EditFragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    /**
     * @param position                页面索引
     * @param mBottomBarEntity        编辑实体
     * @param isNeedDeleteBackgroudUrl 是否删除抠图背景图
     */
    public void handleEditLayer(int position, MediaEditBottomBarEntity mBottomBarEntity, boolean isNeedDeleteBackgroudUrl) {
        EditFragment fragment;
        long startTime;
        if (pagerAdapter != null) {
            startTime = System.currentTimeMillis();
            fragment = pagerAdapter.fragments.get(position);
            EditLayer layer = null;
            if (fragment != null) {
                layer = fragment.editLayer;
            } else {
                EditLayerHolder holder = pagerAdapter.editLayerHolders.get(position);
                if (holder != null) {
                    layer = holder.editLayer;
                }
            }
            if (layer != null && layer.getChildCount() > 0) {
                layer.refreshRenderEntities(mBottomBarEntity, isNeedDeleteBackgroudUrl);
                long endTime = System.currentTimeMillis();
                FeatureToggle2.logDebug("MediaPickEditViewManager", "==handleEditLayer==,time=" + String.valueOf(endTime - startTime));
            } else {
                mBottomBarEntity.setMediaRenderEntity(null);
            }
        }
    }

    /** Stops playback on every page that is built. */
    public void stopAll() {
        for (EditFragment fragment : pagerAdapter.fragments.values()) {
            // Only fragments currently in the map are paused.
            fragment.pauseAll();
        }
    }

    /**
     * Reports leaving the edit page with action (such as "back_cancel") at the current page;
     * exit also reports the page as left.
     */
    public void trackPageExit(String action, boolean exit) {
        // Page numbers in tracking are 1-based, so the first page reports 1.
        int position = getCurrentIndex() + 1;
        // The edit back click is reported every time; the back-exit event is added only when exit
        // is true.
        trackReporter.reportEditBackClick(MediaViewUtils.getBusinessId(jobId), action, position);
        if (exit) {
            trackReporter.reportBackExit(jobId, position);
        }
    }

    /**
     * Finds the fragment by the current entity's stored position and plays it. This needs a
     * current entity; nothing is played when that page has no live fragment.
     */
    public void playCurrentEdit() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        EditFragment fragment = pagerAdapter.getFragment(entity.getPosition());
        if (fragment != null) {
            fragment.play();
        }
    }

    public boolean isCurrentMute() {
        // Reads the current item directly, so an item must exist at the pager's current index.
        MediaEditBottomBarEntity entity = pagerAdapter.items.get(viewPager.getCurrentItem());
        return entity.isMute();
    }

    /**
     * For each item whose detection task has finished, reports the best result's confidence
     * formatted to six decimals. It sends "0" when there is no result or the confidence is not
     * positive; for example, 0.8765 is sent as "0.876500". Items without a finished task are
     * skipped.
     */
    public void trackDetectResult(String button_action_code) {
        if (pagerAdapter != null && pagerAdapter.items.size() > 0) {
            for (int i = 0; i < pagerAdapter.items.size(); i++) {
                if (pagerAdapter != null && pagerAdapter.items.size() > 0 && i < pagerAdapter.items.size()) {
                    MediaEditBottomBarEntity entity = pagerAdapter.items.get(i);
                    if (entity != null) {
                        BaseDetectTask task = entity.getDetectTask();
                        if (task != null && task.isFinished()) {
                            String effectId = "";
                            if (entity.getMagicEffectEntity() != null) {
                                effectId = entity.getMagicEffectEntity().getUuid();
                            }
                            String mediaType = "image";
                            // Any picture type starting with "video" is reported as video; all
                            // others are reported as image.
                            if (entity.getPictureType().startsWith("video")) {
                                mediaType = "video";
                            }
                            String[] scores = new String[1];
                            SSZHumanInfo result = task.getBestResult();
                            float confidence;
                            if (result != null) {
                                confidence = result.confidence;
                            } else {
                                confidence = -1.0F;
                            }
                            scores[0] = confidence > 0.0F ? new DecimalFormat("0.000000").format(confidence) : "0";
                            trackReporter.reportItemAlgo(jobId, mediaType, button_action_code, i + 1, scores, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * For each item with a trimmer entity, reports end minus start, truncated to int, together
     * with the page count and the 1-based position. For example, start 3 and end 10 report 7.
     * Items without a trimmer entity send nothing.
     */
    public void trackTrimDurations(String button_action_code) {
        if (pagerAdapter != null && pagerAdapter.items.size() > 0) {
            for (int i = 0; i < pagerAdapter.items.size(); i++) {
                if (pagerAdapter != null && pagerAdapter.items.size() > 0 && i < pagerAdapter.items.size()) {
                    MediaEditBottomBarEntity entity = pagerAdapter.items.get(i);
                    if (entity != null) {
                        if (entity.getTrimmerEntity() != null) {
                            int durationS = (int) (entity.getTrimmerEntity().getVideoEndTime()
                                    - entity.getTrimmerEntity().getVideoStartTime());
                            trackReporter.trackTrimDuration(jobId, button_action_code, pagerAdapter.getCount(), durationS, entity.getPosition() + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every page index, taking the layer from the live fragment or the parked holder. Each
     * layer with children reports its own sticker operations with the given code; pages without
     * edits send nothing.
     */
    public void trackStickerOperations(String buttonActionCode) {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.items.size(); i++) {
                if (pagerAdapter != null) {
                    EditLayer layer = null;
                    EditFragment fragment = pagerAdapter.fragments.get(i);
                    if (fragment != null) {
                        layer = fragment.editLayer;
                    } else {
                        EditLayerHolder holder = pagerAdapter.editLayerHolders.get(i);
                        if (holder != null) {
                            layer = holder.editLayer;
                        }
                    }
                    if (layer != null && layer.getChildCount() > 0) {
                        layer.trackStickerOperation(buttonActionCode, null);
                    }
                }
            }
        }
    }

    /**
     * Walks the pages the same way as trackStickerOperations, but each layer with children runs
     * its edit tracking with the isInTrimPage flag.
     */
    public void trackStickerEdits(String buttonActionCode, boolean isInTrimPage) {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.items.size(); i++) {
                if (pagerAdapter != null) {
                    EditLayer layer = null;
                    EditFragment fragment = pagerAdapter.fragments.get(i);
                    if (fragment != null) {
                        layer = fragment.editLayer;
                    } else {
                        EditLayerHolder holder = pagerAdapter.editLayerHolders.get(i);
                        if (holder != null) {
                            layer = holder.editLayer;
                        }
                    }
                    if (layer != null && layer.getChildCount() > 0) {
                        layer.trackStickerEdits(null, isInTrimPage);
                    }
                }
            }
        }
    }

    /**
     * Reports the effect uuid for each item whose uuid is non-empty, with media type "video", the
     * item's own job id and its 1-based position.
     */
    public void trackMagicEffects(String buttonActionCode) {
        if (pagerAdapter != null && pagerAdapter.items.size() > 0) {
            for (int i = 0; i < pagerAdapter.items.size(); i++) {
                if (pagerAdapter != null && pagerAdapter.items.size() > 0 && i < pagerAdapter.items.size()) {
                    MediaEditBottomBarEntity entity = pagerAdapter.items.get(i);
                    if (entity != null) {
                        if (entity.getMagicEffectEntity() != null) {
                            SSZMediaMagicEffectEntity magicEffectEntity = entity.getMagicEffectEntity();
                            if (!TextUtils.isEmpty(magicEffectEntity.getUuid())) {
                                trackReporter.reportMagicActionChanged(entity.getJobId(), "video", magicEffectEntity.getUuid(), buttonActionCode, entity.getPosition() + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cleans up pages only when there is a current entity, which needs the pager set, at least one
     * item and a valid current page. Each page's layer is taken from the live fragment or the
     * parked holder. The detector and the registry entry are handled whether or not pages were
     * cleaned.
     */
    public void release() {
        EditLayer layer;
        MediaEditBottomBarEntity entity;
        entity = getCurrentEntity();
        if (entity != null) {
            if (pagerAdapter != null) {
                int count = pagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    layer = null;
                    EditFragment fragment = pagerAdapter.getFragment(i);
                    if (fragment != null) {
                        layer = fragment.editLayer;
                    } else {
                        EditLayerHolder holder = pagerAdapter.editLayerHolders.get(i);
                        if (holder != null) {
                            layer = holder.editLayer;
                        }
                    }
                    if (layer != null) {
                        // The text edit view is made inactive, and its animator is cancelled and
                        // stripped of update listeners. Its edit text is emptied of highlights,
                        // unfocused and removed from the root layout before the references are set
                        // to null.
                        TextEditView tevEdit = layer.tevEdit;
                        if (tevEdit != null) {
                            //释放文字编辑视图
                            tevEdit.active = false;
                            FeatureToggle2.logDebug("TextEditView", "release");
                            ValueAnimator animator = tevEdit.animator;
                            if (animator != null) {
                                animator.cancel();
                                tevEdit.animator.removeAllUpdateListeners();
                            }
                            tevEdit.animator = null;
                            HighlightEditTextView editText = tevEdit.editText;
                            if (editText != null) {
                                ArrayList<HighlightEditTextView.Highlight> highlights = editText.highlights;
                                if (highlights != null) {
                                    highlights.clear();
                                }
                                editText.highlights = null;
                                editText.clearFocus();
                                RelativeLayout rootLayout = tevEdit.rootLayout;
                                if (rootLayout != null) {
                                    rootLayout.removeView(tevEdit.editText);
                                }
                            }
                            tevEdit.editText = null;
                        }
                        // Every layer found, with or without children, is unregistered from the
                        // default EventBus.
                        org.greenrobot.eventbus.EventBus.getDefault().unregister(layer);
                        //删除贴纸数据管理
                        layer.stickerInstance.controller.layers.stickersByPlugin.clear();
                        // Touch listeners are cleared along with the per-plugin sticker map.
                        layer.stickerInstance.controller.orderedTouchListeners.clear();
                    }
                }
            }
        }
        // The released flag makes a second call to release skip the detector.
        if (detectController != null && !detectController.released) {
            detectController.released = true;
            detectController.release();
        }
        Map<String, WeakReference<LoadingStateView>> editViews = MediaSdkRegistry.editViews;
        WeakReference<LoadingStateView> reference = editViews.get(jobId);
        // Removes the entry only while it still points at this manager, leaving a newer
        // registration for the same job in place.
        if (reference != null && reference.get() == this) {
            editViews.remove(jobId);
        }
    }

    /**
     * 保存到本地埋点
     */
    public void reportSaveLocal() {
        String fromSource;
        fromSource = "media_create";
        // Any source other than "media_create", null included, is reported as "media_library".
        if (!"media_create".equals(mediaEditView.editParams.getFromSource())) {
            fromSource = "media_library";
        }
        String trackJobId = mediaEditView.editParams.getJobId();
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        List<MediaEditBottomBarEntity> mFiles = pagerAdapter.items;
        int size = mFiles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MediaEditBottomBarEntity item = mFiles.get(i);
                com.google.gson.JsonObject mediaElement = new com.google.gson.JsonObject();
                mediaElement.addProperty("media_type", item.getPictureType().startsWith("image") ? "photo" : "video");
                // Uses the capped duration (isNormal false), so an untrimmed video above the
                // maximum reports the maximum.
                mediaElement.addProperty("video_duration", getVideoDuration(item, false));
                array.add(mediaElement);
            }
        }
        // After the upload click event, the same "upload_click" code goes out for sticker
        // operations, magic effects, trims and detection results, in that order.
        trackReporter.reportMediaUploadClick(trackJobId, "save_local", array,
                mediaEditView.editParams.getTemplateId(), getCurrentIndex() + 1, fromSource);
        trackStickerOperations("upload_click");
        trackMagicEffects("upload_click");
        trackTrimDurations("upload_click");
        trackDetectResult("upload_click");
    }

    /**
     * Builds one JSON object per item, in page order. Each has a media type ("photo" for image
     * types, otherwise "video"), a duration, and the tools used, written as JSON null when absent.
     * isNormal goes to getVideoDuration, where true turns off the maximum-duration cap.
     */
    public com.google.gson.JsonArray buildMediaJson(boolean isNormal) {
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        List<MediaEditBottomBarEntity> mFiles = pagerAdapter.items;
        int size = mFiles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MediaEditBottomBarEntity item = mFiles.get(i);
                com.google.gson.JsonObject media_ele = new com.google.gson.JsonObject();
                media_ele.addProperty("media_type", item.getPictureType().startsWith("image") ? "photo" : "video");
                media_ele.addProperty("video_duration", getVideoDuration(item, isNormal));
                if (item.getToolsUsed() == null) {
                    media_ele.add("tools_used", com.google.gson.JsonNull.INSTANCE);
                } else {
                    media_ele.add("tools_used", item.getToolsUsed());
                }
                array.add(media_ele);
            }
        }
        return array;
    }

    /**
     * 编辑时间
     */
    public final long getVideoDuration(MediaEditBottomBarEntity edit, boolean isNormal) {
        // A trimmed video reports chosen right time minus chosen left time. Otherwise it reports
        // its duration, capped at the maximum unless isNormal is true. For example, duration 90
        // with a maximum of 60 gives 60 when isNormal is false and 90 when it is true.
        if (edit.getTrimmerEntity() != null && edit.getTrimmerEntity().getTrimVideoParams() != null) {
            return edit.getTrimmerEntity().getTrimVideoParams().getChooseRightTime() - edit.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
        } else if (edit.getDuration() > edit.getVideoMaxDuration() && !isNormal) {
            return edit.getVideoMaxDuration();
        }
        return edit.getDuration();
    }

}
