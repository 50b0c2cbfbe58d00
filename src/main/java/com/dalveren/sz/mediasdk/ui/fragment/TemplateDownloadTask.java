package com.dalveren.sz.mediasdk.ui.fragment;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.report.download.DownloadTracker;

/**
 * Starts the download of one template's zip into the template cache (type 101, unpacked there)
 * on the fragment's downloader, after the cache check found no usable copy at path. The models
 * the template needs are prepared alongside; the template opens once both are done.
 */
public class TemplateDownloadTask implements Runnable {

    public final TemplateDownloadCallback callback;
    public final String path;
    public final TemplatesModelWrapper wrapper;

    public TemplateDownloadTask(TemplateDownloadCallback callback, String path, TemplatesModelWrapper wrapper) {
        this.callback = callback;
        this.path = path;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        TemplatesFragment fragment = callback.fragment;
        String id = wrapper.getTemplateId();
        String url = wrapper.getTemplateModel().getFileUrl();
        FeatureToggle2.info("media_sdk", "download template: id = " + id + " stale path = " + path);
        if (TextUtils.isEmpty(url)) {
            fragment.useButton.setClickable(true);
            fragment.updateProgress(wrapper, -1, 0L, 0L);
            return;
        }
        DownloadClient client = fragment.downloader;
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = url;
        builder.downloadDir = SSZMediaCacheManager.getInstance().controller.getDownloadDir(101, id);
        builder.fileName = id;
        builder.uuid = id;
        builder.resType = 101;
        builder.md5 = wrapper.getZipMd5();
        builder.needUnzip = true;
        builder.startOffset = wrapper.getProgress();
        builder.fileSize = wrapper.getTotal();
        builder.taskKey = id;
        client.enqueue(new DownloadTask(client, builder.build()),
                new TemplateDownloadCallback2(fragment, wrapper, new DownloadTracker()));
        fragment.prepareFunctions(wrapper, false);
    }
}
