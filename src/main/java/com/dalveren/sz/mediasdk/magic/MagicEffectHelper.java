/*
 * Drives the magic effect flow for one screen: checking whether an effect's zip is cached,
 * fetching it when not, updating its cached state and relaying download events to the UI. A tap
 * goes through handleMagicClick to a background MagicCheckTask, whose CheckCallback calls back
 * into handleModelDownload, executeDownload or handleMagicCheckedSuccess. Every instance shares
 * the MagicEffectMemoryCache singleton, and with it one DownloadClient and the cached entity and
 * tab lists. Download events are forwarded only for tabs registered in callbackMap and always
 * through runOnMainThread. After release nulls callbackMap, download callbacks still run but post
 * nothing to the UI.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.SSZMediaLoadListener;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.report.download.DownloadTracker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class MagicEffectHelper {

    /** A tab's list of effects, told about its downloads. */
    public interface MagicLoadListener {

        void onDownloadProgress(long downloadedSize, long completeSize);

        void onMagicEffectModelDownloaded(boolean res, int type);

        void onFileDownloadStateChanged(int state, int position);

        void onMagicPathRetrieved(String magicName, int position, SSZMediaMagicEffectEntity entity);
    }

    /** The listener of one effect's zip download; the tasks it posts reach the helper through it. */
    public abstract static class MagicDownloadHost implements DownloadListener {
        public final MagicEffectHelper helper;

        public MagicDownloadHost(MagicEffectHelper helper) {
            this.helper = helper;
        }
    }

    public interface MagicStateObserver {

    }

    /**
     * Holds the application context taken from the one passed to the constructor, not that context
     * itself.
     */
    public final Context context;
    public MagicStateObserver listener;
    public MagicEffectMemoryCache memoryCache;
    /**
     * Maps tab id to listener. executeDownload forwards a download's events only when the entity's
     * tab id is a key here. release sets it to null.
     */
    public Map<String, MagicLoadListener> callbackMap;
    //指定资源类型
    public int magicType;
    /**
     * The initial value 1 is always overwritten by the constructor.
     */
    public int mediaType = 1;
    public String jobId;
    public List<SSZMediaMagicEffectEntity> entityList = new ArrayList<>();
    /**
     * Set from LogUploadHelper.ensureEffectDownloaded, negated in the constructor and in
     * needDownloadSTEffect. DownloadCallback forces it to true on success and false on failure.
     */
    public boolean needDownload;
    /** Entities tapped while the effect SDK was still downloading; retried once it is in. */
    public List<SSZMediaMagicEffectEntity> pendingEntities = new ArrayList<>();

    // st sdk 下载回调
    public DownloadCallback downloadCallback = null;

    public MagicEffectHelper(Context context, int magicType, int mediaType, String jobId) {
        this.context = context.getApplicationContext();
        this.mediaType = mediaType;
        this.magicType = magicType;
        this.jobId = jobId;
        FeatureToggle2.i("MagicEffectHelper", "init");
        memoryCache = MagicEffectMemoryCache.getInstance();
        callbackMap = new HashMap<>();
        // The client lives in the shared cache, so only a helper that finds it empty builds one;
        // later helpers reuse it.
        if (memoryCache.downloadManager == null) {
            FeatureToggle2.i("MagicEffectHelper", "init: null downloadClient");
            OkHttpClient okHttpClient = SdkHelper.moduleRegistry.networkModule.getOkHttpClient();
            DownloadClient downloadClient = new DownloadClient(okHttpClient, 5);
            downloadClient.retryCount = 4;
            MagicEffectMemoryCache cache = memoryCache;
            FeatureToggle2.i("MagicEffectMemoryCache", "setDownloadClient: null == mDownloadClient? " + (cache.downloadManager == null));
            // Checked again before assigning, so a client already present by this point is kept
            // and the one just built is discarded.
            if (cache.downloadManager == null) {
                cache.downloadManager = downloadClient;
            }
        }
        downloadCallback = new DownloadCallback(this);
        // No callback is passed at construction; downloadCallback is handed over only from
        // needDownloadSTEffect.
        needDownload = !LogUploadHelper.ensureEffectDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), null);
    }

    /**
     * Static entry used by CheckCallback.onSuccess once the path is known and any needed model is
     * ready. The actual handling runs in MagicCheckedSuccessTask on the main thread.
     */
    public static void handleMagicCheckedSuccess(MagicEffectHelper helper, SSZMediaMagicEffectEntity entity, int position, String path) {
        FeatureToggle2.i("MagicEffectHelper", "handleMagicCheckedSuccess: item != null? " + (entity != null) + " position = " + position + " path = " + path);
        helper.runOnMainThread(new MagicCheckedSuccessTask(helper, entity, position, path));
    }

    /**
     * haveSkip and path tell the model task whether the zip was already found.
     * CheckCallback.onSuccess passes true with the cached path, while onFailure passes false with
     * null.
     */
    public final void handleModelDownload(SSZMediaMagicEffectEntity entity, int position, SSZFunctionID functionId, boolean haveSkip, String path) {
        runOnMainThread(new ModelPrepareTask(this, functionId, position, haveSkip, path, entity));
    }

    public final void executeDownload(SSZMediaMagicEffectEntity entity, int position) {
        // One tracker per download, shared by all of the listener's callbacks, so the start,
        // success, cancel and failure reports go to the same instance.
        DownloadTracker tracker = new DownloadTracker();
        FeatureToggle2.i("MagicEffectHelper", "executeDownload: position = " + position);
        startDownload(entity, new MagicDownloadHost(this) {
            @Override
            public void onComplete(String url, long total) {
                FeatureToggle2.i("MagicEffectHelper", "executeDownload: onCompleted url = " + url + " total = " + total);
                MagicEffectMemoryCache cache = MagicEffectHelper.this.memoryCache;
                int type = MagicEffectHelper.this.magicType;
                int currentMediaType = MagicEffectHelper.this.mediaType;
                String tabId = entity.getTabId();
                String uuid = entity.getUuid();
                FeatureToggle2.i("MagicEffectMemoryCache", "updateMagicState: type = " + type + " mediaType = " + currentMediaType
                        + " tabId = " + tabId + " uuid = " + uuid + " magicState = " + 4);
                // Marks the finished entity as state 4 in every cached list, across all type keys
                // and tabs, not only this helper's. Null maps and lists are skipped. Within one
                // list only the first uuid match is set, but matches in other lists are set too,
                // because break only leaves the innermost loop.
                Map<String, Map<String, List<SSZMediaMagicEffectEntity>>> cacheMap = cache.entityCache;
                if (cacheMap == null) {
                    FeatureToggle2.warn("MagicEffectMemoryCache",
                            "updateMagicState: cannot update magic state, mMagicListMemoryCacheMap == null");
                } else {
                    Collection<Map<String, List<SSZMediaMagicEffectEntity>>> tabMaps = cacheMap.values();
                    if (tabMaps != null) {
                        for (Map<String, List<SSZMediaMagicEffectEntity>> tabMap : tabMaps) {
                            if (tabMap == null) {
                                continue;
                            }
                            Collection<List<SSZMediaMagicEffectEntity>> lists = tabMap.values();
                            if (lists == null) {
                                continue;
                            }
                            for (List<SSZMediaMagicEffectEntity> list : lists) {
                                if (list == null) {
                                    continue;
                                }
                                for (SSZMediaMagicEffectEntity item : list) {
                                    if (item.getUuid().equals(uuid)) {
                                        item.setState(4);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                Map<String, MagicLoadListener> listeners = MagicEffectHelper.this.callbackMap;
                // The UI is told only if a listener is still registered for the entity's tab. The
                // cached state update above and the success report below happen regardless.
                if (listeners != null && listeners.containsKey(entity.getTabId())) {
                    MagicEffectHelper.this.runOnMainThread(new MagicDownloadCompleteTask(this, entity, position));
                }
                FeatureToggle2.i("MagicEffectHelper", "magic download completed");
                tracker.onSuccess(entity.getUuid(), url, entity.getZipMd5(), total);
            }

            @Override
            public void onProgress(String url, long progress, long total) {
                Map<String, MagicLoadListener> listeners = MagicEffectHelper.this.callbackMap;
                if (listeners != null && listeners.containsKey(entity.getTabId())) {
                    // Each progress event posts its own runnable, so while the tab is registered
                    // every callback adds one main-thread task.
                    MagicEffectHelper.this.runOnMainThread(new MagicDownloadProgressRunnable(this, entity, progress, total));
                }
            }

            @Override
            public void onStart(String url) {
                FeatureToggle2.i("MagicEffectHelper", "executeDownload: onStart: url = " + url);
                Map<String, MagicLoadListener> listeners = MagicEffectHelper.this.callbackMap;
                if (listeners != null && listeners.containsKey(entity.getTabId())) {
                    // The start report is sent only when the tab is registered, yet onComplete
                    // sends the success report even for an unregistered tab.
                    MagicEffectHelper.this.runOnMainThread(new MagicDownloadSuccessRunnable(this, entity, position));
                    tracker.onStart(MagicEffectHelper.this.jobId, 3, "zip");
                    FeatureToggle2.i("MagicEffectHelper", "magic start download");
                }
            }

            @Override
            public void onCancel(String url, long progress, long total) {
                FeatureToggle2.i("MagicEffectHelper", "executeDownload: onCancel: url = " + url + " progress = " + progress + " total = " + total);
                Map<String, MagicLoadListener> listeners = MagicEffectHelper.this.callbackMap;
                if (listeners != null && listeners.containsKey(entity.getTabId())) {
                    MagicEffectHelper.this.runOnMainThread(new MagicDownloadCancelRunnable(this, entity, position));
                    // Cancel and error are reported to the tracker only while the tab is
                    // registered; pause posts to the UI but reports nothing.
                    tracker.report("cancel", null, null, null, 0, 0L);
                }
            }

            @Override
            public void onPause(String url, long progress, long total) {
                FeatureToggle2.i("MagicEffectHelper", "executeDownload: onPause: url = " + url + " progress = " + progress + " total = " + total);
                Map<String, MagicLoadListener> listeners = MagicEffectHelper.this.callbackMap;
                if (listeners != null && listeners.containsKey(entity.getTabId())) {
                    MagicEffectHelper.this.runOnMainThread(new MagicDownloadPauseTask(this, entity, position));
                }
            }

            @Override
            public void onError(String url, long progress, long total, Exception error) {
                FeatureToggle2.i("MagicEffectHelper", "executeDownload: onError: url = " + url + " progress = " + progress
                        + " total = " + total + " err = " + error);
                Map<String, MagicLoadListener> listeners = MagicEffectHelper.this.callbackMap;
                if (listeners != null && listeners.containsKey(entity.getTabId())) {
                    MagicEffectHelper.this.runOnMainThread(new MagicDownloadErrorTask(this, entity, position));
                    tracker.onFailure(entity.getUuid(), url, entity.getZipMd5(), -1, total);
                }
            }
        });
    }

    /**
     * Builds the resource path under the cache's type-102 directory for the entity's uuid,
     * choosing the file by magic mode. Mode 0 gives maskvideo.mp4, mode 1 the entity's own file
     * name, and modes 2, 3 and 4 give Filter.xml. Any other mode returns an empty string. For
     * example, mode 3 with resource path R gives R, a separator, then Filter.xml.
     */
    public String getMagicDirPath(SSZMediaMagicEffectEntity item) {
        String dir = "";
        if (item.getMagicMode() == 0) {
            dir = SSZMediaCacheManager.getInstance().controller.getResourcePath(102, item.getUuid()) + File.separator + "maskvideo.mp4";
        } else if (item.getMagicMode() == 1) {
            dir = SSZMediaCacheManager.getInstance().controller.getResourcePath(102, item.getUuid()) + File.separator + item.getFileName();
        } else if (item.getMagicMode() == 2 ||
                item.getMagicMode() == 3 ||
                item.getMagicMode() == 4) {
            dir = SSZMediaCacheManager.getInstance().controller.getResourcePath(102, item.getUuid()) + File.separator + "Filter.xml";
        }
        return dir;
    }

    /**
     * Uses the same mode-to-file rule as getMagicDirPath but joins it onto a directory supplied by
     * the caller, so the two mappings must change together.
     */
    public String getMagicFilePath(SSZMediaMagicEffectEntity item, String dir) {
        String magicPath = "";
        if (item.getMagicMode() == 0) {
            magicPath = dir + File.separator + "maskvideo.mp4";
        } else if (item.getMagicMode() == 1) {
            magicPath = dir + File.separator + item.getFileName();
        } else if (item.getMagicMode() == 2 ||
                item.getMagicMode() == 3 ||
                item.getMagicMode() == 4) {
            magicPath = dir + File.separator + "Filter.xml";
        }
        return magicPath;
    }

    public void handleMagicClick(SSZMediaMagicEffectEntity entity, int position) {
        FeatureToggle2.i("MagicEffectHelper", "handleMagicClick: item != null? true position = " + position);
        // The cache lookup runs in the background. The later model and checked-success steps are
        // posted back to the main thread through runOnMainThread.
        MagicCheckTask checkTask = new MagicCheckTask(this, entity, position);
        bolts.Task.callInBackground(new RunnableCallable(this, checkTask));
    }

    public void loadMagicList(String id, String jobId) {
        // The job is looked up by the helper's own jobId field; the jobId parameter is only
        // logged.
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(this.jobId);
        FeatureToggle2.i("MagicEffectHelper", "loadMagicList: job != null? " + (job != null) + " job.getMagicProvider() != null? " + (job != null && job.getMagicProvider() != null) + " tabId = " + id + " jobId = " + jobId);
        if (job != null && job.getMagicProvider() != null) {
            // Passes a listener with no overrides, so this method handles no result itself.
            job.getMagicProvider().loadMagicList(id, mediaType, magicType, new SSZMediaLoadListener() {});
        } else {
            FeatureToggle2.error("MagicEffectHelper", "SSZMediaJob#getMagicNetWorkClient can't be null");
        }
    }

    public void loadMagicTabList() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(this.jobId);
        FeatureToggle2.i("MagicEffectHelper", "loadMagicTabList: job != null? " + (job != null) + " job.getMagicProvider() != null? " + (job != null && job.getMagicProvider() != null) + " jobId = " + jobId);
        if (job != null && job.getMagicProvider() != null) {
            // The loaded tabs go to the memory cache, where the select view looks first.
            final String key = MagicEffectMemoryCache.getMemoryCacheKey(magicType, mediaType);
            // Failures are only logged and a null result is ignored, so any earlier cache entry
            // for this key stays in place.
            job.getMagicProvider().loadMagicTables(magicType, 0, new LoadCallback<ArrayList<SSZMediaMagicTable>>() {
                @Override
                public void onSuccess(ArrayList<SSZMediaMagicTable> data) {
                    if (data != null) {
                        memoryCache.tableCache.put(key, data);
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    FeatureToggle2.i("MagicEffectHelper", "loadMagicTabList#onFail: errMsg = " + errMsg);
                }
            });
        } else {
            FeatureToggle2.error("MagicEffectHelper", "SSZMediaJob#getMagicNetWorkClient can't be null");
        }
    }

    public final boolean needDownloadSTEffect(SSZMediaMagicEffectEntity entity, int position) {
        // Only mode 1 reaches the effect SDK check. Other modes return false without touching
        // needDownload or handing over the callback.
        if (entity.getMagicMode() != 1) {
            FeatureToggle2.i("MagicEffectHelper", "not st magic for position: " + position);
            return false;
        }
        // downloadCallback is handed over here and from nowhere else in this class. The return
        // value is also stored, negated, in needDownload.
        boolean needDownloadEffect = LogUploadHelper.ensureEffectDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), this.downloadCallback);
        needDownload = !needDownloadEffect;
        FeatureToggle2.i("MagicEffectHelper", "needDownloadSTEffect = " + needDownloadEffect + " position = " + position);
        if (needDownloadEffect) {
            return true;
        }
        return false;
    }

    public void startDownload(SSZMediaMagicEffectEntity entity, DownloadListener downloadListener) {
        String fileName = entity.getFileName();
        // The download directory is resolved before the empty-name check, so it is logged even
        // when nothing is enqueued.
        String downloadDir = SSZMediaCacheManager.getInstance().controller.getDownloadDir(102, entity.getUuid());
        FeatureToggle2.i("MagicEffectHelper", "getDownloadDir: result = " + downloadDir);
        FeatureToggle2.i("MagicEffectHelper", "executeDownload: fileName = " + fileName + " downloadDir = " + downloadDir);
        // A null or empty file name returns without enqueuing, so the listener receives no
        // callback at all and the UI sees neither a start nor an error.
        if (TextUtils.isEmpty(fileName)) {
            FeatureToggle2.i("MagicEffectHelper", "executeDownload: fileName is empty");
            return;
        }
        String zipUrl = entity.getZipUrl();
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = zipUrl;
        builder.fileName = fileName;
        // fileSize stays 0, and resType 102 matches the type used by the cache check and the path
        // lookups.
        builder.fileSize = 0L;
        builder.resType = 102;
        builder.uuid = entity.getUuid();
        builder.md5 = entity.getZipMd5();
        builder.downloadDir = downloadDir;
        builder.needUnzip = entity.getNeedUnzip() == 1;
        DownloadRequest request = builder.build();
        DownloadClient downloadClient = memoryCache.downloadManager;
        DownloadTask task = new DownloadTask(downloadClient, request);
        // The task goes to the client held by the shared memory cache, so downloads from every
        // helper reach the same client.
        memoryCache.downloadManager.enqueue(task, downloadListener);
    }

    /**
     * Drops the tab listeners and the observer. Because callbackMap becomes null, and the download
     * callbacks check it before posting, downloads in flight are not cancelled here but stop
     * reaching the UI.
     */
    public void release() {
        FeatureToggle2.i("MagicEffectHelper", "release");
        Map<String, MagicLoadListener> listeners = callbackMap;
        if (listeners != null) {
            listeners.clear();
            callbackMap = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    public final void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, synchronously inside the caller. Otherwise
        // it is wrapped in SafeRunnable, posted to ThreadHelper's handler, and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadHelper threadHelper = ThreadHelper.getInstance();
            SafeRunnable safeRunnable = new SafeRunnable(runnable);
            threadHelper.handler.post(safeRunnable);
        }
    }

    public static class DownloadCallback extends DownloadCallbackAdapter {

        /**
         * Holds the helper weakly, so a callback kept elsewhere does not stop the helper from
         * being collected. Each event reads the reference again and only logs when the helper is
         * gone.
         */
        public WeakReference<MagicEffectHelper> helperRef;

        public DownloadCallback(MagicEffectHelper helper) {
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public void onFailed(int errorCode) {
            WeakReference<MagicEffectHelper> ref = this.helperRef;
            if (ref != null) {
                MagicEffectHelper magicEffectHelper = ref.get();
                FeatureToggle2.i("MagicEffectHelper", " MagicDownloadCallback onFailed:" + errorCode + " magicEffectHelper != null? " + (magicEffectHelper != null));
                if (magicEffectHelper != null) {
                    // A failure sets needDownload to false and notifies on the main thread. Unlike
                    // onSucc, it does not remove the callback from LogUploadHelper.
                    magicEffectHelper.needDownload = false;
                    magicEffectHelper.runOnMainThread(new MagicDownloadFailureNotifier(this, magicEffectHelper));
                }
            } else {
                FeatureToggle2.i("MagicEffectHelper", " MagicDownloadCallback onFailed:" + errorCode + " but reference == null");
            }
        }

        @Override
        public void onSucc() {
            WeakReference<MagicEffectHelper> ref = this.helperRef;
            if (ref != null) {
                MagicEffectHelper magicEffectHelper = ref.get();
                FeatureToggle2.i("MagicEffectHelper", " MagicDownloadCallback onSucc, magicEffectHelper != null? " + (magicEffectHelper != null));
                if (magicEffectHelper != null) {
                    magicEffectHelper.needDownload = true;
                    magicEffectHelper.runOnMainThread(new MagicDownloadSuccessNotifier(this, magicEffectHelper));
                    // Removes the helper's current downloadCallback, normally this same object,
                    // after the notifier has been posted or run.
                    LogUploadHelper.removeDownloadCallback2(MediaSDKSupportLibrary.get().getApplicationContext(), magicEffectHelper.downloadCallback);
                }
            } else {
                FeatureToggle2.i("MagicEffectHelper", " MagicDownloadCallback onSucc, but reference == null");
            }
        }
    }

}
