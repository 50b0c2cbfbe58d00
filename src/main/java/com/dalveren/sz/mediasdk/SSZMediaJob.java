package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.draftbox.DraftBoxResourceLoader;
import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.load.CreatorInfoLoader;
import com.dalveren.sz.mediasdk.load.MagicLoader;
import com.dalveren.sz.mediasdk.load.MusicLoader;
import com.dalveren.sz.mediasdk.load.SameMusicLoader;
import com.dalveren.sz.mediasdk.load.TemplateLoader;
import com.dalveren.sz.mediasdk.load.TransitionEffectLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.ArrayList;
import java.util.List;

/**
 * One media job: its id and config, the host's observers and resource providers, and the state
 * that decides when the job may be dropped (the page and a running compression each finish it).
 */
public class SSZMediaJob {

    private static final String TAG = "SSZMediaJob";

    private String jobId;
    private SSZMediaGlobalConfig globalConfig;
    private final List<SSZMediaCallBack> callBacks = new ArrayList<>();
    private BottomBarToolListener mediaEditPageCallBack;
    private boolean hasCheckConfigParams;
    private boolean finished;
    private boolean locked;

    private SameMusicLoader musicProvider;
    private MagicLoader magicProvider;
    private DraftBoxResourceLoader draftBoxProvider;
    private TransitionEffectLoader effectsProvider;
    private TemplateLoader templateProvider;
    private MusicLoader musicLibProvider;
    private CreatorInfoLoader magicCreatorInfoProvider;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public SSZMediaGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public BottomBarToolListener getMediaEditPageCallBack() {
        return mediaEditPageCallBack;
    }

    public void setMediaEditPageCallBack(BottomBarToolListener mediaEditPageCallBack) {
        this.mediaEditPageCallBack = mediaEditPageCallBack;
    }

    public boolean isHasCheckConfigParams() {
        return hasCheckConfigParams;
    }

    public void setHasCheckConfigParams(boolean hasCheckConfigParams) {
        this.hasCheckConfigParams = hasCheckConfigParams;
    }

    // ------------------------------------------------------------------ observers

    public synchronized void addMediaCallBack(SSZMediaCallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public synchronized void unregisterObserver(SSZMediaCallBack callBack) {
        callBacks.remove(callBack);
    }

    public synchronized void clearMediaCallBack() {
        callBacks.clear();
    }

    private synchronized List<SSZMediaCallBack> observers() {
        return new ArrayList<>(callBacks);
    }

    public void mediaDidCompleteCompress(SSZMediaResultFile resultFile, int resultCode) {
        FeatureToggle2.logInfo(TAG, "mediaDidCompleteCompress: jobId = " + jobId + " resultCode = " + resultCode);
        for (SSZMediaCallBack callBack : observers()) {
            callBack.mediaDidCompleteCompress(jobId, resultFile, resultCode);
        }
    }

    public void mediaDidCompressFirstFrame(int sourceIndex, boolean success, String firstFramePath, long costTimeMs) {
        for (SSZMediaCallBack callBack : observers()) {
            callBack.mediaDidCompressFirstFrame(jobId, sourceIndex, success, firstFramePath, costTimeMs);
        }
    }

    public void mediaDidCompleteFromPage(SSZMediaResult result) {
        for (SSZMediaCallBack callBack : observers()) {
            callBack.mediaDidCompleteFromPage(jobId, result);
        }
    }

    public void mediaDidReceiveEvent(String eventName, Object param) {
        FeatureToggle2.logInfo(TAG, "mediaDidReceiveEvent: jobId = " + jobId + " event = " + eventName);
        for (SSZMediaCallBack callBack : observers()) {
            callBack.mediaDidReceiveEvent(jobId, eventName, param);
        }
    }

    public void mediaDidReceivePageTrackEvent(int pageType, SSZMediaPageToolUsageEvent event) {
        for (SSZMediaCallBack callBack : observers()) {
            callBack.mediaDidReceivePageTrackEvent(pageType, jobId, event);
        }
    }

    /**
     * True when any observer takes the operation over; the SDK then leaves it to the host.
     */
    public boolean shouldInterceptMediaOperation(Context context, int operationType, SSZMediaEditPageModel model) {
        for (SSZMediaCallBack callBack : observers()) {
            if (callBack.shouldInterceptMediaOperation(context, operationType, jobId, model)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ finishing

    public synchronized void markFinish() {
        finished = true;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /**
     * Taken by a compression that outlives the page: the job stays until both have finished.
     */
    public synchronized void requireLock() {
        locked = true;
    }

    /**
     * Asked by each party that finishes the job. The first of two (page and compression) only
     * releases the lock; the job may be removed once it is finished and no lock is held.
     */
    public synchronized boolean requireRemoveLock() {
        if (locked) {
            locked = false;
            return false;
        }
        return finished;
    }

    // ------------------------------------------------------------------ host providers

    public SameMusicLoader getMusicProvider() {
        return musicProvider;
    }

    public void setMusicProvider(SameMusicLoader musicProvider) {
        this.musicProvider = musicProvider;
    }

    public MagicLoader getMagicProvider() {
        return magicProvider;
    }

    public void setMagicProvider(MagicLoader magicProvider) {
        this.magicProvider = magicProvider;
    }

    public DraftBoxResourceLoader getDraftBoxProvider() {
        return draftBoxProvider;
    }

    public void setDraftBoxProvider(DraftBoxResourceLoader draftBoxProvider) {
        this.draftBoxProvider = draftBoxProvider;
    }

    public TransitionEffectLoader getEffectsProvider() {
        return effectsProvider;
    }

    public void setEffectsProvider(TransitionEffectLoader effectsProvider) {
        this.effectsProvider = effectsProvider;
    }

    public TemplateLoader getTemplateProvider() {
        return templateProvider;
    }

    public void setTemplateProvider(TemplateLoader templateProvider) {
        this.templateProvider = templateProvider;
    }

    public MusicLoader getMusicLibProvider() {
        return musicLibProvider;
    }

    public void setMusicLibProvider(MusicLoader musicLibProvider) {
        this.musicLibProvider = musicLibProvider;
    }

    public CreatorInfoLoader getMagicCreatorInfoProvider() {
        return magicCreatorInfoProvider;
    }

    public void setMagicCreatorInfoProvider(CreatorInfoLoader magicCreatorInfoProvider) {
        this.magicCreatorInfoProvider = magicCreatorInfoProvider;
    }
}
