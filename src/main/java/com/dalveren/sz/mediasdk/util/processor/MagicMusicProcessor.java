/*
 * Works out which magic and music assets a media job still needs, downloads them, and tells the UI
 * through EventBus and the host callback once they are ready. prepare reads the magic model and
 * same-music config from the global config, marks what is already local, starts downloads through
 * the job's providers or FunctionManager tasks, and arms a timeout. The callback classes then
 * write the shared public flags and call back into prepareModel, analyzeMusicInfo, postEvent or
 * the failure handlers. Music is announced only after its analysis completes and any needed magic
 * is ready, so whichever of analyzeMusicInfo and postEvent finishes last does it.
 */
package com.dalveren.sz.mediasdk.util.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MagicModelEvent;
import com.dalveren.sz.mediasdk.event.MusicChangeEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.function.base.FunctionRequest;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.magic.MagicFunction;
import com.dalveren.sz.mediasdk.function.music.MusicFunction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.MediaProcessListener;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisListener;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisNotifier;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Downloads and prepares magic and music
 */
public class MagicMusicProcessor extends MediaProcessor {

    /**
     * Package-private so the callback classes in this package log under the same tag.
     */
    static final String LOG_TAG = "MagicMusicProcessor";
    /**
     * True once the magic file and its model are local. It is set by prepare, MagicModelCallback
     * or MagicDownloadListener, and it holds back the music announcement while a magic download is
     * pending.
     */
    public boolean magicReady = false;
    /**
     * Set when the music file is local; while a music download is pending and this is false,
     * postEvent leaves the timeout armed.
     */
    public boolean musicReady = false;
    /**
     * Set when analysis of musicInfo completes; notifyMusicReady does nothing until then.
     */
    public boolean analysisDone = false;
    /**
     * needMagicDownload and needMusicDownload record what prepare started. Both are cleared when
     * there is no network, and release and the timeout cancel only what is flagged and not yet
     * ready.
     */
    public boolean needMagicDownload = false;
    public boolean needMusicDownload = false;
    /**
     * True when the music id came only from the magic model; a same-music config clears it. It
     * makes prepare build a bare config from that id, and it picks the MusicPlayEvent arguments.
     */
    public boolean hasMusicId = false;
    /**
     * Read by handleDownloadFailed to skip the toast, and by notifyMusicReady to post state -1
     * instead of playing.
     */
    public boolean musicCancelled = false;
    /**
     * Armed in prepare; when it fires it cancels whichever download is still flagged and not
     * ready.
     */
    public TimeoutHandler timeoutHandler;
    /**
     * Shared with the callbacks and posted in every MusicChangeEvent. prepare creates it only in
     * the magic or same-music branch, so it stays null when neither applies. Its state is 1 when
     * announced, 4 when local, 5 while analysing, 6 after, and -1 on failure or cancel.
     */
    public MusicInfo musicInfo;
    public SSZSameMusicConfig sameMusicConfig;
    public SSZMediaMagicModel magicModel;
    public Context context;

    public SSZMediaGlobalConfig globalConfig;

    public MagicMusicProcessor(Context context, SSZMediaGlobalConfig config) {
        this.context = context;
        this.globalConfig = config;
        // TimeoutHandler uses Handler's no-argument constructor, so this must run on a thread with
        // a Looper, and timeouts fire on that thread.
        timeoutHandler = new TimeoutHandler(this);
    }

    @Override
    public void prepare() {
        FeatureToggle2.logInfo(LOG_TAG, "handleMagicMusic");

        boolean onlyDownloadModel = false;
        // Magic is handled only with a non-empty magic id and the magic toggle on.
        magicModel = globalConfig.getMagicConfig().getMagicModel();
        if (magicModel != null && !TextUtils.isEmpty(magicModel.getMagicId())
                && FeatureToggle2.isMagicEnabled()) {
            //decide whether need to download magic file
            boolean magicFileExist = isPathValid(MagicPathUtils.getMagicPath(magicModel));
            boolean modelFileExist = isModelReady(magicModel.getMagicType());

            // Both files local and the network up means nothing to download. If the magic file is
            // present but the model is missing, onlyDownloadModel is set; otherwise the whole
            // magic is fetched. With both files local but no network, needMagicDownload is set and
            // then cleared by the offline branch below, so magicReady stays false.
            if (magicFileExist && modelFileExist && NetworkUtils.isNetworkAvailable()) {
                //do not need to download
                magicReady = true;
            } else {
                if (magicFileExist && !modelFileExist) {
                    //need to download model file
                    onlyDownloadModel = true;
                    FeatureToggle2.logInfo(LOG_TAG, "magic file exists, but model file not exist, need to download");
                }
                needMagicDownload = true;
            }

            // A MusicInfo is created for any magic, its id possibly empty.
            this.musicInfo = new MusicInfo();
            musicInfo.musicId = magicModel.getMusicId();
            if (!TextUtils.isEmpty(magicModel.getMusicId())) {
                hasMusicId = true;
                // A music id from the magic is downloaded whenever the network is up, with state 1
                // announced at once.
                if (NetworkUtils.isNetworkAvailable()) {
                    needMusicDownload = true;
                    musicInfo.state = 1;
                    EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
                }
            }
        }

        // A same-music config with an id overrides the magic's music: it reuses or creates
        // musicInfo, overwrites its fields and clears hasMusicId.
        this.sameMusicConfig = globalConfig.getMusicConfig().getSameMusicConfig();
        if (sameMusicConfig != null && !TextUtils.isEmpty(sameMusicConfig.getMusicId())
                && FeatureToggle2.isSameMusicEnabled()) {
            hasMusicId = false;
            if (sameMusicConfig != null) {
                // set musicInfo
                if (musicInfo == null) {
                    musicInfo = new MusicInfo();
                }
                musicInfo.musicId = sameMusicConfig.getMusicId();
                musicInfo.title = sameMusicConfig.getMusicName();
                musicInfo.type = sameMusicConfig.getMusicType();
                musicInfo.cover = sameMusicConfig.getMusicCover();
                musicInfo.url = sameMusicConfig.getMusicUrl();
                musicInfo.authorName = sameMusicConfig.getAuthorName();
                musicInfo.musicPath = MagicPathUtils.getMusicPath(sameMusicConfig.getMusicId());
            }
            // Announced with state 1 before it is known whether a download is needed.
            musicInfo.state = 1;
            EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
            // A local file plus a complete config skips the download and goes straight to
            // analysis; otherwise a download is flagged.
            if (isPathValid(musicInfo.musicPath) && isConfigValid(sameMusicConfig)) {
                musicReady = true;
                musicInfo.state = 4;
                analyzeMusicInfo(musicInfo);
            } else {
                needMusicDownload = true;
            }
        }

        // Offline: toast once and clear both flags, so no task or timeout starts and the check at
        // the end still posts events.
        if (needMusicDownload || needMagicDownload) {
            if (!NetworkUtils.isNetworkAvailable()) {
                //show toast in the very beginning if no network
                ToastUtils.showToast(context, R.string.media_sdk_toast_network_error);
                needMagicDownload = false;
                needMusicDownload = false;
            } else {
                if (needMagicDownload) {
                    // 60 matches the floor notifyProgress keeps on the dialog.
                    if (callback != null) {
                        ((MediaProcessListener) callback).updateProgress(60);
                    }
                    FeatureToggle2.log(LOG_TAG, "downloadMagic: onlyDownloadModelFile = " + onlyDownloadModel);
                    if (magicModel != null && !TextUtils.isEmpty(magicModel.getMagicId())) {
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
                        if (job != null) {
                            // A magic provider takes precedence. Without one, a zip URL allows a
                            // direct task; with neither, the magic fails with -3.
                            if (job.getMagicProvider() != null) {
                                // load magic config
                                job.getMagicProvider().loadMagic(magicModel.getMagicId(),
                                        new MagicLoadCallback(this, onlyDownloadModel));
                            } else if (!TextUtils.isEmpty(magicModel.getMagicZipUrl())) {
                                FeatureToggle2.log(LOG_TAG, "prepareMagic: = " + onlyDownloadModel);
                                // Only the model is missing, so it is prepared with progress
                                // shown, which jumps the dialog to 99.
                                if (onlyDownloadModel) {
                                    //apply model
                                    prepareModel(magicModel.getMagicType(), true);
                                } else {
                                    //apply magic
                                    MagicFunction magicFunction = new MagicFunction(magicModel);
                                    // The task is keyed by the magicModel object, the same key
                                    // cancelDownloadMagic removes.
                                    FunctionManager.INSTANCE.runTask(magicModel, magicFunction,
                                            new MagicModelCallback(this, magicModel));
                                }
                            } else {
                                FeatureToggle2.logError(LOG_TAG, "Not magicProvider and data error.");
                                handleMagicFailed(-3);
                            }
                        }
                    } else {
                        FeatureToggle2.logError(LOG_TAG, "hasMagicModel but not magicId.");
                        handleMagicFailed(-3);
                    }
                }
                if (needMusicDownload) {
                    // Music from the magic alone gets a config holding just its id. Such a config
                    // has no URL, so isConfigValid fails and it can load only through a music
                    // provider; without one the music fails with -3.
                    if (hasMusicId) {
                        // build a config from the magic's music id
                        sameMusicConfig = new SSZSameMusicConfig();
                        sameMusicConfig.setMusicId(musicInfo.musicId);
                    }
                    FeatureToggle2.logInfo(LOG_TAG, "downloadMusic");
                    if (sameMusicConfig != null) {
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
                        // A music provider is preferred; a direct task needs a config that passes
                        // isConfigValid.
                        if (job != null && job.getMusicProvider() != null) {
                            // load music config
                            job.getMusicProvider().load(sameMusicConfig.getMusicId(),
                                    new FetchCallable(this));
                        } else if (isConfigValid(sameMusicConfig)) {
                            //Verify the legitimacy of the same sound configuration.
                            FeatureToggle2.logInfo(LOG_TAG, "prepare by music config.");
                            FeatureToggle2.logInfo(LOG_TAG, "prepareMusic");
                            EventBus.getDefault().post(new MusicChangeEvent(musicInfo));

                            MusicFunction musicFunction = new MusicFunction(sameMusicConfig);
                            // Keyed by sameMusicConfig, the key that cancelDownloadMusic and
                            // handleDownloadFailed remove.
                            FunctionManager.INSTANCE.runTask(sameMusicConfig, musicFunction,
                                    new MagicMusicDownloadCallback(this));
                        } else {
                            FeatureToggle2.logError("media_sdk", "you must implement ISSZMusicProvider if you don't" +
                                    " provider valid music");
                            handleMusicFailed(-3);
                        }
                    }
                }
                // Music alone gets a 40 s timeout, and any magic download gets 180 s; the delay is
                // in milliseconds, so 40 * 1000 is 40000.
                if (needMusicDownload && !needMagicDownload) {
                    timeoutHandler.sendEmptyMessageDelayed(0, 40 * 1000);   //40s
                } else {
                    timeoutHandler.sendEmptyMessageDelayed(0, 180 * 1000);  //180s
                }
            }
        }

        // Post now when magic is ready or not needed; otherwise a magic callback or failure calls
        // postEvent later.
        if (magicReady || !needMagicDownload) {
            postEvent();
        }
    }

    /**
     * get model prepared status
     */
    public final boolean isModelReady(int magicType) {
        // Only types 2 and 3 map to a segmentation function; any other type counts as ready.
        boolean modelReady = true;
        if (magicType == 2) {
            modelReady = SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_SEGMENT);
        } else if (magicType == 3) {
            modelReady = SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HEAD_SEGMENT);
        }
        return modelReady;
    }

    /**
     * musicInfo must be non-null. State is 5 during analysis and 6 after. Music is announced here
     * only if magic is ready or not needed; otherwise postEvent announces it.
     */
    public final void analyzeMusicInfo(MusicInfo musicInfo) {
        FeatureToggle2.log(LOG_TAG, "analyzeMusicInfo: musicInfo != null? " + (musicInfo != null));
        musicInfo.state = 5;
        MusicHelper.doAnalyzeMusic(musicInfo, new MusicAnalysisListener() {
            @Override
            public void onSuccess(MusicInfo info) {
                // Success and failure are only forwarded, with the listener itself as the source;
                // readiness is handled in onComplete.
                MusicAnalysisNotifier.notifySuccess(this, info);
            }

            @Override
            public void onFailure(MusicInfo info) {
                MusicAnalysisNotifier.notifyFailure(this, info);
            }

            @Override
            public void onComplete() {
                // analysisDone is set before the check, so a postEvent that runs later still
                // reaches notifyMusicReady.
                analysisDone = true;
                musicInfo.state = 6;
                if (magicReady || !needMagicDownload) {
                    notifyMusicReady();
                }
            }
        });
    }

    /**
     * Called by release and the timeout only while magic is not ready; it hides the loading UI and
     * removes the task keyed by magicModel.
     */
    public final void cancelDownloadMagic() {
        FeatureToggle2.logInfo(LOG_TAG, "cancelDownloadMagic");
        if (callback != null) {
            ((MediaProcessListener) callback).dismissDialogDelayed();
            ((MediaProcessListener) callback).hideLoadingView();
        }
        if (magicModel != null) {
            FunctionManager.INSTANCE.removeTask(magicModel);
        }
    }

    public final void cancelDownloadMusic() {
        FeatureToggle2.logInfo(LOG_TAG, "cancelDownloadMusic");
        // Callers reach this only with needMusicDownload set, and prepare sets that only once
        // musicInfo exists.
        musicInfo.state = -1;
        EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
        if (sameMusicConfig != null) {
            FunctionManager.INSTANCE.removeTask(sameMusicConfig);
        }
    }

    public final void handleMusicFailed(int errCode) {
        FeatureToggle2.log(LOG_TAG, "handleMusicFailed: errCode = " + errCode);
        // The -1 state is posted by the music branch at the end of handleDownloadFailed.
        musicInfo.state = -1;
        handleDownloadFailed(false, errCode);
    }

    public final void handleMagicFailed(int errCode) {
        FeatureToggle2.logInfo(LOG_TAG, "handleMagicFailed: errCode = " + errCode);
        handleDownloadFailed(true, errCode);
    }

    /**
     * Shows at most one toast and settles state. For magic failures, -2 and -1 pick specific
     * messages; any other code, and every music failure, uses the generic one.
     */
    public final void handleDownloadFailed(boolean isMagicFailed, int errCode) {
        FeatureToggle2.logInfo(LOG_TAG, "handleDownloadFailed: isMagicFailed = " + isMagicFailed + " errCode = " + errCode);
        String errorHint = AppTools.getString(R.string.media_sdk_magic_loading_failed);
        if (isMagicFailed) {
            if (errCode == -2) {
                errorHint = AppTools.getString(R.string.media_sdk_toast_magic_device_unavailable);
            } else if (errCode == -1) {
                errorHint = AppTools.getString(R.string.media_sdk_toast_magic_remove_unavailable);
            }
        }

        // When both downloads run, a magic failure also stops the music: music is marked not
        // ready, its task removed, the timeout cleared and a toast shown. A music failure in this
        // case shows no toast.
        if (needMagicDownload && needMusicDownload) {
            //when magic and music are inside together
            if (isMagicFailed) {
                musicReady = false;
                if (sameMusicConfig != null) {
                    FunctionManager.INSTANCE.removeTask(sameMusicConfig);
                }
                timeoutHandler.removeCallbacksAndMessages(null);
                ToastUtils.showTextToast(context, errorHint);
            }
        } else {
            // With a single download, the toast shows unless music was cancelled.
            if (!musicCancelled) {
                ToastUtils.showTextToast(context, errorHint);
            }
        }
        // A magic failure marks pending music -1 and still calls postEvent, which hides the
        // loading view and posts no MagicModelEvent because magicReady is false. A music failure
        // just posts musicInfo's -1 state.
        if (isMagicFailed) {
            if (needMusicDownload) {
                musicInfo.state = -1;
                EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
            }
            postEvent();
        } else {
            EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
        }
    }

    /**
     * Called from analysis completion and from postEvent; the guards make the earlier caller
     * return and the later one announce.
     */
    public final void notifyMusicReady() {
        if (!FeatureToggle2.isSameMusicEnabled()) {
            return;
        }
        if (sameMusicConfig == null || musicInfo == null || !analysisDone) {
            return;
        }
        if (needMagicDownload && !magicReady) {
            return;
        }
        if (musicCancelled) {
            musicInfo.state = -1;
            EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
        } else {
            // A positive start trims the front: with start 12.5 and a duration of 60000,
            // selectionStart is 12500 and trimDuration 47500. The duration is read from the file
            // twice.
            if (sameMusicConfig.getMusicStart() > 0) {
                TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
                builder.musicPath = musicInfo.musicPath;
                builder.musicId = musicInfo.musicId;
                builder.totalDuration = FeatureToggle2.getAudioDuration(musicInfo.musicPath);
                builder.trimDuration = (long) (FeatureToggle2.getAudioDuration(musicInfo.musicPath)
                        - (sameMusicConfig.getMusicStart() * 1000.0));
                builder.selectionStart = (long) (sameMusicConfig.getMusicStart() * 1000.0);
                musicInfo.trimAudioParams = new TrimAudioParams(builder);
            }
            EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
            // The third MusicPlayEvent argument is 2 for music from the magic and 1 for a
            // same-music config.
            if (hasMusicId) {
                EventBus.getDefault().post(new MusicPlayEvent(musicInfo, 1, 2));
            } else {
                EventBus.getDefault().post(new MusicPlayEvent(musicInfo, 1, 1));
            }
        }
    }

    public final boolean isConfigValid(SSZSameMusicConfig soundConfig) {
        // Needs an id and a URL plus a name or an author: an id, URL and author with no name
        // passes, while a missing URL fails.
        return soundConfig != null && !TextUtils.isEmpty(soundConfig.getMusicId()) &&
                !TextUtils.isEmpty(soundConfig.getMusicUrl()) && (!TextUtils.isEmpty(soundConfig.getMusicName())
                || !TextUtils.isEmpty(soundConfig.getAuthorName()));
    }

    /**
     * Cancels the timeout first unless a music download is still pending, so a late timeout cannot
     * cancel what has already settled. Also called after a magic failure.
     */
    public final void postEvent() {
        FeatureToggle2.logInfo(LOG_TAG, "postEvent");
        if (!needMusicDownload || musicReady) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        // The dialog is dismissed only when a magic download was involved; hideLoadingView at the
        // end runs in every case.
        if (needMagicDownload && callback != null) {
            ((MediaProcessListener) callback).dismissDialogDelayed();
        }
        // MagicModelEvent carries code 0 and is posted only when magic is ready, so a failed magic
        // posts none.
        if (magicModel != null) {
            if (magicReady) {
                MagicModelEvent magicModelEvent = new MagicModelEvent(0);
                magicModelEvent.magicModel = magicModel;
                EventBus.getDefault().post(magicModelEvent);
            }
        }
        if (analysisDone) {
            notifyMusicReady();
        }
        if (callback != null) {
            ((MediaProcessListener) callback).hideLoadingView();
        }
    }

    /**
     * prepare magic model file
     *
     * @param updateProgress whether need to update progress for show loading
     */
    public final void prepareModel(int magicType, boolean updateProgress) {
        // Type 2 maps to HUMAN_SEGMENT and every other type to HEAD_SEGMENT, whereas isModelReady
        // treats types other than 2 and 3 as ready.
        SSZFunctionID functionID;
        if (magicType == 2) {
            functionID = SSZFunctionID.HUMAN_SEGMENT;
        } else {
            functionID = SSZFunctionID.HEAD_SEGMENT;
        }

        // Without a registered function for that id there is nothing to prepare, so the magic
        // fails with -3.
        boolean hasFunction = FunctionManager.INSTANCE.getFunction(functionID) != null;
        if (hasFunction) {
            FeatureToggle2.logInfo(LOG_TAG, "start prepare magic model, functionID = " + functionID);
            if (updateProgress) {
                // 99 leaves the last step to the listener, which sets 100 on success.
                notifyProgress(99);
            }
            ArrayList<SSZFunctionID> funList = new ArrayList<>();
            funList.add(functionID);
            FunctionRequest request = new FunctionRequest();
            request.addFunIds(funList);
            // The listener holds the processor weakly, so a result that arrives after the
            // processor is collected is dropped.
            request.listener = new MagicDownloadListener(this);
            SSZMediaManager.getInstance().startPrepare(request);
        } else {
            FeatureToggle2.logInfo(LOG_TAG, "magic model function is null");
            handleMagicFailed(-3);
        }
    }

    /**
     * Receives the model preparation result: success marks magic ready, shows 100 and posts
     * events, while failure reports -3. Progress updates are ignored.
     */
    public static final class MagicDownloadListener implements FunctionProgressListener {

        public final WeakReference<MagicMusicProcessor> processorRef;

        public MagicDownloadListener(MagicMusicProcessor magicProcessor) {
            processorRef = new WeakReference<>(magicProcessor);
        }

        @Override
        public void onModelReady(int resultCode) {
            MagicMusicProcessor magicProcessor = processorRef.get();
            if (magicProcessor != null) {
                if (resultCode == 0) {
                    FeatureToggle2.logInfo(LOG_TAG, "model download successfully");
                    magicProcessor.magicReady = true;
                    magicProcessor.notifyProgress(100);
                    magicProcessor.postEvent();
                } else {
                    FeatureToggle2.logInfo(LOG_TAG, "model download Failed, resultCode = " + resultCode);
                    magicProcessor.handleMagicFailed(-3);
                }
            }
        }

        @Override
        public void onProgressUpdate(float percent) {
        }
    }

    @Override
    public void release() {
        FeatureToggle2.logInfo(LOG_TAG, "onDestroy");
        // The timeout is cleared first so it cannot fire after release; then downloads still
        // flagged and not ready are cancelled, as the timeout would do.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (needMusicDownload && !musicReady) {
            cancelDownloadMusic();
        }
        if (needMagicDownload && !magicReady) {
            cancelDownloadMagic();
        }
    }

    /**
     * Handler for prepare's timeout: any message cancels downloads still flagged and not ready.
     * The weak reference lets the processor be collected while a message is queued, in which case
     * nothing happens.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<MagicMusicProcessor> processorRef;

        public TimeoutHandler(MagicMusicProcessor rt) {
            processorRef = new WeakReference<>(rt);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (processorRef.get() != null) {
                if (processorRef.get().needMusicDownload && !processorRef.get().musicReady) {
                    processorRef.get().cancelDownloadMusic();
                }
                if (processorRef.get().needMagicDownload && !processorRef.get().magicReady) {
                    processorRef.get().cancelDownloadMagic();
                }
            }
        }
    }
}
