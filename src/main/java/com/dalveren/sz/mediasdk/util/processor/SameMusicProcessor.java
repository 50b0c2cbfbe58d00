/*
 * Loads the "same music" track named in the global config's same-music settings and reports
 * progress through the callback, which is cast to MediaProcessListener. prepare copies that config
 * into a MusicInfo. If the path and config checks pass, it analyzes the music directly. Otherwise
 * it marks the load as pending and, when a network is available, asks the job's music provider,
 * runs a MusicFunction task, or gives up with a toast and finish. A 40-second message on
 * MusicHandler then drops the task if the load is still pending and analysis never started.
 * release and finish both cancel that message; finish may also attach trim parameters and post a
 * MusicPlayEvent.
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
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.music.MusicFunction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.MediaProcessListener;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SameMusicProcessor extends MediaProcessor {

    /**
     * Carries the delayed load-timeout message and holds this processor only through a weak
     * reference.
     */
    public MusicHandler timeoutHandler;
    /**
     * Set in prepare when local analysis starts; while it is true the timeout leaves the task in
     * place.
     */
    public boolean isDownloading = false;
    /**
     * finish checks this together with the trim feature toggle before it builds trim parameters
     * and posts a play event.
     */
    public boolean isTrimNeeded = false;
    public Context context;
    public SSZMediaGlobalConfig globalConfig;
    /**
     * Static and only ever set to true here, so the no-Wi-Fi warning appears once across all
     * instances.
     */
    public static boolean hasShownNoWifiToast = false;
    /**
     * Filled in prepare from the same-music config; an existing instance is reused and its fields
     * are overwritten.
     */
    public MusicInfo musicInfo;
    /**
     * Set when local analysis can't start and cleared again when there is no network; the timeout
     * handler acts only while it is true.
     */
    public boolean pendingMusicLoad = false;   //  需要加载配乐


    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so the processor
     * must be built on a thread that has one.
     */
    public SameMusicProcessor(Context context, SSZMediaGlobalConfig globalConfig) {
        timeoutHandler = new MusicHandler(this);
        this.context = context;
        this.globalConfig = globalConfig;
    }

    /**
     * Does nothing unless the config has a non-empty music id or pendingMusicLoad is still true
     * from an earlier call; in that second case the network branch runs even without a config.
     */
    @Override
    public void prepare() {
        SSZSameMusicConfig sameMusicConfig = globalConfig.getMusicConfig().getSameMusicConfig();
        if (sameMusicConfig != null && !TextUtils.isEmpty(sameMusicConfig.getMusicId())) {
            if (musicInfo == null) {
                musicInfo = new MusicInfo();
            }
            musicInfo.musicId = sameMusicConfig.getMusicId();
            musicInfo.title = sameMusicConfig.getMusicName();
            musicInfo.type = sameMusicConfig.getMusicType();
            musicInfo.cover = sameMusicConfig.getMusicCover();
            musicInfo.url = sameMusicConfig.getMusicUrl();
            musicInfo.authorName = sameMusicConfig.getAuthorName();
            // The local path comes only from the music id, so the same id always maps to the same
            // file location.
            musicInfo.musicPath = MagicPathUtils.getMusicPath(sameMusicConfig.getMusicId());

            // Direct analysis needs both a valid local path and a complete config; anything short
            // of that falls back to a remote load.
            if (isPathValid(musicInfo.musicPath) && isConfigValid(sameMusicConfig)) {
                isDownloading = true;
                if (callback != null) {
                    ((MediaProcessListener) callback).updateProgress(99);
                }
                musicInfo.state = 5;
                MusicHelper.doAnalyzeMusic(musicInfo, new MusicDownloadCallback(this, musicInfo));
            } else {
                pendingMusicLoad = true;
            }
        }

        // With no connection the pending load is dropped after an error toast; with a connection
        // but no Wi-Fi it goes ahead after the one-time warning.
        if (pendingMusicLoad) {
            boolean allow = true;
            if (!NetworkUtils.isNetworkConnected()) {
                allow = false;
                ToastUtils.showToast(context, R.string.media_sdk_toast_network_error);
            } else if (!NetworkUtils.isWifiConnected()) {
                if (!hasShownNoWifiToast) {
                    hasShownNoWifiToast = true;
                    ToastUtils.showWarningToast(context, R.string.media_sdk_toast_nowifi);
                }
            }
            if (!allow) {
                pendingMusicLoad = false;
            } else {
                // Sources are tried in a fixed order: the job's music provider, then the config's
                // own URL through a MusicFunction task, and otherwise a failure toast followed by
                // finish.
                if (sameMusicConfig != null) {
                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
                    if (job != null && job.getMusicProvider() != null) {
                        job.getMusicProvider().load(sameMusicConfig.getMusicId(), new MusicProviderCallback(this));
                    } else if (isConfigValid(sameMusicConfig)) {
                        FeatureToggle2.logInfo("SameMusicProcessor", "prepare by music config.");
                        MusicFunction musicFunction = new MusicFunction(sameMusicConfig);
                        FunctionManager.INSTANCE.runTask(sameMusicConfig, musicFunction, new MusicConfigCallback(this));
                    } else {
                        FeatureToggle2.logError("media_sdk", "you must implement ISSZMusicProvider if you don't provider valid music");
                        final String message = AppTools.getString(R.string.media_sdk_magic_loading_failed);
                        ToastUtils.showToastMessage(context, message);
                        finish();
                    }
                }
                // Arms the 40,000 ms timeout that MusicHandler handles, even when no load was
                // started because the config was null.
                timeoutHandler.sendEmptyMessageDelayed(0, 40 * 1000);

                if (callback != null) {
                    ((MediaProcessListener) callback).updateProgress(60);
                }
            }
        }
    }

    @Override
    public void release() {
        // Removing queued messages first stops the timeout from firing after release; the task
        // registered under this config is then dropped.
        timeoutHandler.removeCallbacksAndMessages(null);
        SSZSameMusicConfig sameMusicConfig = globalConfig.getMusicConfig().getSameMusicConfig();
        if (sameMusicConfig != null) {
            FunctionManager.INSTANCE.removeTask(sameMusicConfig);
        }
    }

    /**
     * Static, with a weak reference, so a queued timeout message does not keep the processor
     * reachable.
     */
    public static class MusicHandler extends Handler {

        public WeakReference<SameMusicProcessor> ownerRef;

        public MusicHandler(SameMusicProcessor owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ownerRef.get() != null) {
                super.handleMessage(msg);
                // Any message reaching this point counts as the timeout; the task is removed only
                // while the load is pending and direct analysis never began.
                if (ownerRef.get().pendingMusicLoad && !ownerRef.get().isDownloading) {
                    SSZSameMusicConfig sameMusicConfig = ownerRef.get().globalConfig.getMusicConfig().getSameMusicConfig();
                    if (sameMusicConfig != null) {
                        FunctionManager.INSTANCE.removeTask(sameMusicConfig);
                    }
                }
            }
        }
    }

    /**
     * Requires an id and a URL plus at least one of name or author. For example, id "a", URL "u",
     * empty name and author "x" is valid; with name and author both empty it is not.
     */
    public final boolean isConfigValid(SSZSameMusicConfig sameMusicConfig) {
        return !TextUtils.isEmpty(sameMusicConfig.getMusicId())
                && !TextUtils.isEmpty(sameMusicConfig.getMusicUrl())
                && (!TextUtils.isEmpty(sameMusicConfig.getMusicName())
                || !TextUtils.isEmpty(sameMusicConfig.getAuthorName()));
    }

    /**
     * Cancels the timeout and dismisses the dialog before the optional trim step, and hides the
     * loading view last.
     */
    public final void finish() {
        timeoutHandler.removeCallbacksAndMessages(null);
        if (callback != null) {
            ((MediaProcessListener) callback).dismissDialogDelayed();
        }

        if (FeatureToggle2.isMusicTrimEnabled()) {
            //  出去的时候需要对TrimAudioParams的相关数据进行处理
            SSZSameMusicConfig sameMusicConfig = globalConfig.getMusicConfig().getSameMusicConfig();
            if (sameMusicConfig != null && musicInfo != null && isTrimNeeded) {
                if (sameMusicConfig.getMusicStart() > 0) {
                    TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
                    builder.musicPath = musicInfo.musicPath;
                    builder.musicId = musicInfo.musicId;
                    builder.totalDuration = FeatureToggle2.getAudioDuration(musicInfo.musicPath);
                    // The start is scaled by 1000 against the audio duration: a duration of 30000
                    // with start 5 gives selectionStart 5000 and trimDuration 25000.
                    builder.trimDuration = (long) (FeatureToggle2.getAudioDuration(musicInfo.musicPath) - 1000 * sameMusicConfig.getMusicStart());
                    builder.selectionStart = (long) (1000 * sameMusicConfig.getMusicStart());
                    TrimAudioParams trimAudioParams = new TrimAudioParams(builder);
                    musicInfo.trimAudioParams = trimAudioParams;
                }
                // Posted whenever the gate above passes; trimAudioParams is set only when the
                // start is positive.
                EventBus.getDefault().post(new MusicPlayEvent(musicInfo, 1));
            }
        }

        if (callback != null) {
            ((MediaProcessListener) callback).hideLoadingView();
        }
    }
}
