package com.dalveren.sz.mediasdk.resource.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

/**
 * A downloadable resource a function needs (a model, a font): where it is kept (type and id), the
 * version on the server (remoteResource), the version on disk (localMd5, remembered between runs)
 * and its download.
 */
public class SSZFunctionResource {

    private static final String TAG = "SSZFunctionResource";
    private static final String PREFS = "media_sdk_function_resource";

    public final int resourceType;
    public final int resourceId;
    public SSZRemoteResource remoteResource;
    public DownloadListener downloadListener;
    public DownloadTask downloadTask;

    public SSZFunctionResource(int resourceType, int resourceId) {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
    }

    private static SharedPreferences prefs() {
        Context context = MediaSDKSupportLibrary.get().getApplicationContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The folder the resource is unpacked into. */
    public String getLocalPath() {
        return SSZMediaCacheManager.getInstance().controller.getDownloadDir(resourceType, String.valueOf(resourceId))
                + File.separator + resourceId;
    }

    /** The resource's file or folder (as unpacked), the model path given to the native code. */
    public String getFilePath() {
        return getLocalPath();
    }

    /** The md5 of the version on disk, "" when none was saved. */
    public String getLocalMd5() {
        return prefs().getString(String.valueOf(resourceId), "");
    }

    /** True when the resource is on disk and its saved version is md5. */
    public boolean isValid(String md5) {
        return !TextUtils.isEmpty(md5) && md5.equals(getLocalMd5()) && new File(getLocalPath()).exists();
    }

    /** Remembers that the version md5 is on disk at path. */
    public void saveResource(String path, String md5) {
        prefs().edit().putString(String.valueOf(resourceId), md5).apply();
        FeatureToggle2.info(TAG, "saveResource: " + resourceId + " " + path + " " + md5);
    }

    /**
     * Downloads the server's version (an archive, unpacked into the local folder); a finished
     * download is remembered as the local version.
     */
    public void download() {
        final SSZRemoteResource remote = remoteResource;
        if (remote == null || TextUtils.isEmpty(remote.getUrl())) {
            throw new IllegalStateException("no remote resource for " + resourceId);
        }
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = remote.getUrl();
        builder.downloadDir = getLocalPath();
        builder.fileName = resourceId + ".zip";
        builder.md5 = remote.getMd5();
        builder.needUnzip = true;
        builder.taskKey = "resource_" + resourceId;
        final DownloadListener listener = downloadListener;
        downloadTask = new DownloadTask(BaseFunction.Companion.getSDownloadClient(), builder.build());
        BaseFunction.Companion.getSDownloadClient().enqueue(downloadTask, new DownloadListener() {
            @Override
            public void onProgress(String key, long downloadedBytes, long totalBytes) {
                if (listener != null) {
                    listener.onProgress(key, downloadedBytes, totalBytes);
                }
            }

            @Override
            public void onComplete(String key, long totalBytes) {
                saveResource(getLocalPath(), remote.getMd5());
                downloadTask = null;
                if (listener != null) {
                    listener.onComplete(key, totalBytes);
                }
            }

            @Override
            public void onCancel(String key, long downloadedBytes, long totalBytes) {
                downloadTask = null;
                if (listener != null) {
                    listener.onCancel(key, downloadedBytes, totalBytes);
                }
            }

            @Override
            public void onError(String key, long downloadedBytes, long totalBytes, Exception e) {
                downloadTask = null;
                if (listener != null) {
                    listener.onError(key, downloadedBytes, totalBytes, e);
                }
            }
        });
    }
}
