/*
 * Wraps one shared DownloadClient so callers can fetch a URL into the media cache and be told how
 * it goes. getInstance creates the manager lazily, and its constructor builds the client.
 * downloadResource builds a DownloadRequest keyed by the URL, enqueues it, and maps each
 * DownloadListener event to the matching DownloadCallback method. Every callback passes through
 * postToMain, which runs it inline when the event arrives on the main looper and otherwise posts
 * it to ThreadHelper's handler. The byte counts that the listener reports are not passed on.
 */
package com.dalveren.sz.mediasdk.mediautils.download.manager;

import android.os.Looper;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class SimpleDownloadManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    public static volatile SimpleDownloadManager instance;
    /**
     * Set once by the constructor; every download started through this manager goes through this
     * one client and its queue.
     */
    public DownloadClient downloader = null;

    public SimpleDownloadManager() {
        // Reuses the OkHttpClient from the SDK's network module, so downloads share its connection
        // pool and configuration; debugLevel is set to 0 right after the client is built.
        downloader = new DownloadClient(SdkHelper.moduleRegistry.networkModule.getOkHttpClient(), 10);
        downloader.debugLevel = 0;
    }

    /**
     * Runs r at once when already on the main looper, so the callback is not delayed by an extra
     * hop; from any other thread it wraps r in SafeRunnable and posts it to ThreadHelper's
     * handler.
     */
    public static void postToMain(SimpleDownloadManager simpleDownloadManager, final Runnable r) {
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (isMain) {
            r.run();
            return;
        }
        ThreadHelper.getInstance().handler.post(new SafeRunnable(r));
    }

    /**
     * Gets one call per download event, always through postToMain; onSuccess is the only method
     * that carries data, the cache path looked up when the download completes.
     */
    public interface DownloadCallback {
        /**
         * 等待中回调
         */
        void onWaiting();

        /**
         * 开始下载回调
         */
        void onStart();

        /**
         * 暂停回调
         */
        void onPause();

        /**
         * 下载成功
         *
         * @param path 文件路径
         */
        void onSuccess(String path);

        /**
         * 取消回调
         */
        void onCancel();

        /**
         * 下载失败
         */
        void onError();
    }

    /**
     * The unsynchronized first check makes later calls cheap, and the second check inside the lock
     * stops two threads that both saw null from each building a client.
     */
    public static SimpleDownloadManager getInstance() {
        if (instance == null) {
            synchronized (SimpleDownloadManager.class) {
                if (instance == null) {
                    instance = new SimpleDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Enqueues a download of url and reports its events to callback, which may be null; in that
     * case the download still runs and only the notifications are skipped. type is stored as the
     * request's resource type and is used again to look up the finished file's path.
     */
    public void downloadResource(int type, String url, DownloadCallback callback) {
        String downloadDir = SSZMediaCacheManager.getInstance().controller.getDownloadDir(103, url);
        FeatureToggle2.i("SSZSimpleDownloadManage", "downloadResource: downloadDir = " + downloadDir);
        FeatureToggle2.i("SSZSimpleDownloadManage", "downloadResource: url = " + url);
        FeatureToggle2.i("SSZSimpleDownloadManage", "downloadResource: key = " + CacheFileUtils.toMd5Key(url));
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = url;
        builder.fileName = CacheFileUtils.buildCachePath(downloadDir, url, 0);
        builder.priority = 0L;
        builder.resType = type;
        // The URL doubles as the task key, so every taskKey the listener receives is the URL;
        // onComplete relies on this to find the cached file.
        builder.taskKey = url;
        builder.downloadDir = downloadDir;
        DownloadRequest request = builder.build();
        DownloadTask task = new DownloadTask(downloader, request);
        downloader.enqueue(task, new DownloadListener() {
            @Override
            public void onWait(String taskKey, long totalBytes, long downloadedBytes) {
                if (callback != null) {
                    postToMain(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onWaiting();
                        }
                    });
                }
            }

            @Override
            public void onStart(String taskKey) {
                if (callback != null) {
                    postToMain(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    });
                }
            }

            @Override
            public void onPause(String taskKey, long downloadedBytes, long totalBytes) {
                if (callback != null) {
                    postToMain(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onPause();
                        }
                    });
                }
            }

            @Override
            public void onComplete(String taskKey, long totalBytes) {
                // Looked up on the listener's thread before posting, even when callback is null;
                // the path comes from the cache controller by type and URL, not from
                // builder.fileName.
                final String cachePath = SSZMediaCacheManager.getInstance().controller.getFilePath(type, taskKey);
                if (callback != null) {
                    postToMain(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(cachePath);
                        }
                    });
                }
            }

            @Override
            public void onCancel(String taskKey, long totalBytes, long downloadedBytes) {
                if (callback != null) {
                    postToMain(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel();
                        }
                    });
                }
            }

            @Override
            public void onError(String taskKey, long downloadedBytes, long totalBytes, Exception e) {
                if (callback != null) {
                    postToMain(SimpleDownloadManager.this,new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        });
    }
}
