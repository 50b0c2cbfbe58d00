/*
 * Coordinates the music picker's background work: it downloads tracks into the media cache,
 * reports each track's file state, runs loudness analysis with a process-wide cache, and converts
 * server music models into MusicInfo. The callback field is shared with MusicDownloadCallback and
 * MusicListCallback, which read it on the main thread. While the app is in the background, the
 * inner AppLifecycleObserver pauses every download and resumes them on return. release() has to be
 * called to stop the downloader, drop the callback and unregister the observer; after that,
 * startDownload must not be called because downloader is null.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.os.Looper;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisListener;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisNotifier;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MusicHelper {

    private static final String TAG = "MusicHelper";

    public MusicHelperListener callback;
    /**
     * Static and synchronized, so results written by background analysis tasks are shared by every
     * instance for the life of the process; keyed by musicId.
     */
    public static final Map<String, Float> loudnessCache = Collections.synchronizedMap(new HashMap<>());

    public DownloadClient downloader;

    public AppLifecycleObserver lifecycleObserver;

    public MusicHelper() {
        downloader = new DownloadClient(
                SdkHelper.moduleRegistry.networkModule.getOkHttpClient(),
                3
        );
        downloader.retryCount = 0;
        // init app lifecycle observer
        lifecycleObserver = new AppLifecycleObserver();
        // The registration is held until release(), which removes it.
        MediaSDKProcessLifecycleObserver.Holder.INSTANCE.addListener(lifecycleObserver);
    }

    /**
     * On a cache hit the listener gets onSuccess then onComplete synchronously on the caller's
     * thread; on a miss the analysis runs through bolts in the background and the wrapper stores
     * the loudness before forwarding. The listener may be null.
     */
    public static void doAnalyzeMusic(MusicInfo item, MusicAnalysisListener listener) {
        Float loudness = loudnessCache.get(item.musicId);
        if (loudness != null) {
            FeatureToggle2.info(TAG, "doAnalyzeMusic useCache  mId:" + item.musicId + ", loudness:" + loudness);
            item.loudness = loudness;
            if (listener != null) {
                listener.onSuccess(item);
                listener.onComplete();
            }
            return;
        }

        MusicAnalysisListener tmpListener = new MusicAnalysisListener() {
            @Override
            public void onSuccess(MusicInfo item) {
                // Only successful results are cached, so a failed track is analyzed again on the
                // next call.
                loudnessCache.put(item.musicId, item.loudness);
                if (listener != null) {
                    listener.onSuccess(item);
                }
            }

            @Override
            public void onFailure(MusicInfo item) {
                if (listener != null) {
                    listener.onFailure(item);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        };
        bolts.Task.callInBackground(new MusicAnalysisTask(item, tmpListener));
    }

    /**
     * Reports 0 for success and -1 for failure together with the row index. On a cache hit the
     * cached loudness is copied into the item only when a callback is set.
     */
    public void analyzeMusic(MusicInfo item, int currentIndex) {
        Float loudness = loudnessCache.get(item.musicId);
        if (loudness != null) {
            if (callback != null) {
                item.loudness = loudness;
                FeatureToggle2.log("MusicHelper", "analyzeMusic useCache onDone, mId:" + item.musicId);
                callback.onAnalyzeResult(0, currentIndex);
            }
            return;
        }
        
        MusicAnalysisListener listener = new MusicAnalysisListener() {
            @Override
            public void onSuccess(MusicInfo musicInfo) {
                FeatureToggle2.log("MusicHelper", "analyzeMusic onSuccess, mId:" + musicInfo.musicId);
                loudnessCache.put(musicInfo.musicId, musicInfo.loudness);
                if (callback != null) {
                    callback.onAnalyzeResult(0, currentIndex);
                }
            }

            @Override
            public void onFailure(MusicInfo musicInfo) {
                FeatureToggle2.log("MusicHelper", "analyzeMusic onFail, mId:" + item.musicId);
                if (callback != null) {
                    callback.onAnalyzeResult(-1, currentIndex);
                }
            }

            @Override
            public void onComplete() {
                // Completion is handed to MusicAnalysisNotifier instead of the callback.
                MusicAnalysisNotifier.notifyComplete(this);
            }
        };
        bolts.Task.callInBackground(new MusicAnalysisTask(item, listener));
    }

    /**
     * An item that already carries musicPath is checked at that path; otherwise a non-local track
     * is looked up at its cache path from getMusicLocalPath.
     */
    public boolean checkIsExist(MusicInfo info) {
        String localPath = info.musicPath;
        if (TextUtils.isEmpty(localPath)) {
            localPath = info.isLocalMusic ?
                    info.musicPath : getMusicLocalPath(info);
        }
        boolean ret = new File(localPath).exists();
        FeatureToggle2.log("MusicHelper", " music helper checkIsExist ret = " + ret);
        return ret;
    }

    public void downloadMusic(MusicInfo info, int currentIndex) {
        startDownload(info, new MusicDownloadCallback(this, currentIndex, info));
    }

    /**
     * Returns 0 for a null item or empty id, 4 when the file is on disk, and 2 when the downloader
     * knows the task, even if a partial file already exists. For example, an existing file with a
     * queued task yields 2, so isDownloaded stays false until the task is gone.
     */
    public int getMusicFileState(MusicInfo info) {
        if (info == null || TextUtils.isEmpty(info.musicId)) {
            return 0;
        }
        // 0: none, 2: task known to the downloader, 4: file exists
        int state = 0;
        if (checkIsExist(info)) {
            state = 4;
        }
        String checksum = SSZMediaCacheManager.getInstance().controller.getKey(104, info.musicId);
        // The lookup key is url, then checksum, then musicId concatenated with no separator; url
        // "U", checksum "C" and id "7" give "UC7".
        String key = String.format(Locale.getDefault(), "%1$s%2$s%3$s", info.url, checksum, info.musicId);

        boolean isQueued = downloader != null && downloader.getTask(key) != null;
        boolean isDownloading = false;
        DownloadClient client = downloader;
        if (client != null) {
            // The client's monitor is held while walking its task list so the scan sees a
            // consistent list.
            synchronized (client) {
                for (DownloadTask task : client.tasks) {
                    if (key.equals(task.getKey())) {
                        isDownloading = true;
                        break;
                    }
                }
            }
        }

        if (isQueued) {
            state = 2;
        }
        if (isDownloading) {
            state = 2;
        }

        FeatureToggle2.log("MusicHelper", "music file state = " + state);
        return state;
    }

    /**
     * 开始下载
     */
    public void startDownload(MusicInfo info, DownloadListener downloadCallback) {
        // The request writes to the same cache path that checkIsExist and getMusicFileState look
        // at, and uses resource type 104 like every cache lookup here.
        String path = getMusicLocalPath(info);
        String url = info.url;
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = url;
        builder.fileName = path;
        builder.taskKey = info.musicId;
        builder.startOffset = 0L;
        builder.resType = 104;
        builder.uuid = info.musicId;
        builder.md5 = "";
        DownloadRequest request = builder.build();
        DownloadTask task = new DownloadTask(downloader, request);
        // The listener receives every event for this task; downloadMusic passes a
        // MusicDownloadCallback bound to the row index.
        downloader.enqueue(task, downloadCallback);
    }

    /**
     * The path is the cache directory for type 104 and this id, plus a separator and the id as the
     * file name; a null item yields an empty string.
     */
    public String getMusicLocalPath(MusicInfo item) {
        if (item == null) {
            return "";
        }
        StringBuilder path = new StringBuilder(SSZMediaCacheManager.getInstance()
                .controller.getDownloadDir(104, item.musicId));
        path.append(File.separator).append(item.musicId);
        return path.toString();
    }

    /**
     * The list must not be null. The numeric author id is turned into its decimal string, so 42
     * becomes "42".
     */
    public ArrayList<MusicInfo> toMusicInfoList(List<SSZMediaMusicModel> musicList) {
        ArrayList<MusicInfo> dataInfoList = new ArrayList<>();
        for (SSZMediaMusicModel dataInfo : musicList) {
            MusicInfo info = new MusicInfo();
            info.musicId = dataInfo.getMusicId();
            info.title = dataInfo.getMusicName();
            info.authorName = dataInfo.getAuthorName();
            info.cover = dataInfo.getMusicCover();
            info.url = dataInfo.getMusicUrl();
            info.duration = dataInfo.getMusicDuration();
            info.videos = dataInfo.getVideos();
            info.type = dataInfo.getMusicType();
            info.authorId = Long.toString(dataInfo.getAuthorId());
            info.durationMs = dataInfo.getDurationMs();
            dataInfoList.add(info);
        }
        return dataInfoList;
    }


    public boolean isDownloaded(MusicInfo item) {
        return getMusicFileState(item) == 4;
    }

    public void release() {
        FeatureToggle2.info(TAG, "notify release");
        // Once the callback is nulled, main-thread runnables already posted by the download and
        // list callbacks find it null and do nothing.
        if (callback != null) {
            callback = null;
        }

        if (downloader != null) {
            // Nulling the field afterwards also makes the lifecycle observer and getMusicFileState
            // skip the downloader.
            downloader.stop(false);
            downloader = null;
        }

        if (lifecycleObserver != null) {
            MediaSDKProcessLifecycleObserver.Holder.INSTANCE.removeListener(lifecycleObserver);
            lifecycleObserver = null;
        }
    }


    /**
     * Runs inline when the current looper is the main looper; otherwise the runnable is wrapped in
     * SafeRunnable and posted to the shared main handler, so it runs later and not before this
     * call returns.
     */
    public static void runOnMainThread(MusicHelper helper, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadHelper.getInstance().mainHandler.post(new SafeRunnable(runnable));
        }
    }

    public interface MusicHelperListener {
        void onError(int code, String hint);

        void onMusicListLoaded(SSZMusicResponse.MusicItem response);

        void onDownloadStateChanged(int musicState, int index);

        void onDownloadProgress(long progress, long total, int currentIndex);

        void onAnalyzeResult(int errCode, int currentIndex);
    }

    /**
     * An inner class reading the outer downloader field, so it does nothing once release() has
     * nulled it.
     */
    public class AppLifecycleObserver implements MediaSDKProcessLifecycleObserver.AppStateListener {

        @Override
        public void onAppChangeToForeground() {
            if (downloader != null) {
                FeatureToggle2.info(TAG, "onAppChangeToForeground: 恢复下载");
                downloader.resumeAll();
            }
        }

        @Override
        public void onAppChangeToBackground() {
            if (downloader != null) {
                FeatureToggle2.info(TAG, "onAppChangeToBackground: 暂停全部下载");
                downloader.pauseAll();
            }
        }
    }
}
