/*
 * Runs a media job's transition effects: requesting the list, downloading an effect zip, reading
 * an effect's duration and stopping downloads. The constructor attaches to the process-wide
 * TransitionEffectMemoryCache and creates its DownloadClient only if none exists, so every helper
 * shares one client. release stops that client and sets it to null for all helpers, and the next
 * helper constructed creates a new one. The task classes call runOnMainThread to deliver download
 * and cache results on the main thread, reading the helper's public fields as they go.
 */
package com.dalveren.sz.mediasdk.effects;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.concurrent.TimeUnit;

public class TransitionEffectHelper {

    /**
     * Sent as the effect type in requests and used by the download listener to build the
     * memory-cache key.
     */
    public int type;

    /**
     * width and height select which effect JSON file updateEffectTime reads.
     */
    public int width;

    public int height;

    public TransitionEffectMemoryCache memoryCache;

    public String jobId;

    public String pageName;

    /**
     * EffectStateTask casts this to EffectStateListenerImpl before calling it.
     */
    public Callback2 callback;
    /** Receives the effect list the job's effects provider loads. */
    public LoadCallback<java.util.List<SSZTransitionEffectModel>> loadListener;

    /**
     * On the main looper the runnable runs inline, before this method returns. From any other
     * thread it is wrapped in SafeRunnable and posted to ThreadHelper's handler, so it runs later.
     */
    public static void runOnMainThread(TransitionEffectHelper helper, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadHelper.getInstance().handler.post(new SafeRunnable(runnable));
        }
    }

    public TransitionEffectHelper(Context context, int type, String jobId, String pageName, int width, int height) {
        this.jobId = jobId;
        this.pageName = pageName;
        this.type = type;
        this.width = width;
        this.height = height;
        this.memoryCache = TransitionEffectMemoryCache.getInstance();
        // A later helper reuses the existing client, including the retryCount already set on it.
        if (this.memoryCache.downloadClient == null) {
            this.memoryCache.downloadClient = new DownloadClient(SdkHelper.moduleRegistry.networkModule.getOkHttpClient(), 5);
            this.memoryCache.downloadClient.retryCount = 4;
        }
    }

    /**
     * With no job or no effects provider this only logs. Otherwise the results go to
     * loadListener.
     */
    public void loadEffects() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(this.jobId);
        if (job == null || job.getEffectsProvider() == null) {
            FeatureToggle2.i("SSZTransitionEffectHelper", "job == null || job.getEffectsProvider() = null");
        } else {
            // "-1" is the tab id used for transition effects
            job.getEffectsProvider().requestEffects("-1", this.type,
                    loadListener != null ? loadListener : new LoadCallback() {});
        }
    }

    /**
     * Returns false without queuing anything when the entity's file name is empty, although the
     * download directory has already been looked up by then. Otherwise the request is queued on
     * the shared client, true is returned, and the listener receives the download's events.
     */
    public boolean downloadEffect(SSZTransitionEffectEntity entity, DownloadListener listener) {
        FeatureToggle2.i("SSZTransitionEffectHelper", "download effect");
        String fileName = entity.getFileName();
        SSZTransitionEffectModel transitionEffectModel = entity.getTransitionEffectModel();
        String rootDir = SSZMediaCacheManager.getInstance().controller.getDownloadDir(106, transitionEffectModel.getEffectId());
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String effectZipUrl = entity.getTransitionEffectModel().getEffectZipUrl();
        DownloadRequest.Builder downloadRequestBuilder = new DownloadRequest.Builder();
        downloadRequestBuilder.url = effectZipUrl;
        downloadRequestBuilder.fileName = fileName;
        downloadRequestBuilder.fileSize = 0L;
        downloadRequestBuilder.resType = 106;
        downloadRequestBuilder.uuid = transitionEffectModel.getEffectId();
        downloadRequestBuilder.md5 = transitionEffectModel.getEffectZipMD5();
        downloadRequestBuilder.downloadDir = rootDir;
        // Unzip is requested, matching the reZip flag that the cache check sets for the same
        // resource type.
        downloadRequestBuilder.needUnzip = true;
        DownloadRequest request = downloadRequestBuilder.build();
        this.memoryCache.downloadClient.enqueue(new DownloadTask(this.memoryCache.downloadClient, request), listener);
        return true;
    }

    /**
     * Does nothing when the entity or its model is null. The duration in microseconds is converted
     * with TimeUnit, which truncates: 1,500,000 µs becomes 1500 ms, and 1,999 µs becomes 1 ms.
     */
    public void updateEffectTime(SSZTransitionEffectEntity entity) {
        if (entity != null && entity.getTransitionEffectModel() != null) {
            SSZMediaTemplateRender render = new SSZMediaTemplateRender();
            render.setJsonPath(entity.getEffectJsonPath(this.width, this.height));
            long toMillis = TimeUnit.MICROSECONDS.toMillis(render.getDurationMicroTime());
            FeatureToggle2.i("SSZTransitionEffectHelper", "entity = " + entity.getTransitionEffectModel().getEffectId() + " updateEffectTime = " + toMillis);
            entity.getTransitionEffectModel().setEffectTime(toMillis);
        }
    }

    public void release() {
        if (this.memoryCache.downloadClient != null) {
            FeatureToggle2.i("SSZTransitionEffectHelper", "release download client");
            // The client is stopped with false and then cleared, so a helper constructed
            // afterwards builds a new client.
            this.memoryCache.downloadClient.stop(false);
            if (this.memoryCache.downloadClient != null) {
                this.memoryCache.downloadClient = null;
            }
        }
    }


    /**
     * EffectStateTask calls this with state 2, passing its type value as position.
     */
    public interface Callback2 {
        void onStateChanged(int state, SSZTransitionEffectEntity model, int position);
    }

}
