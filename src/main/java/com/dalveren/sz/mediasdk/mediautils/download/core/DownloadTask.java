package com.dalveren.sz.mediasdk.mediautils.download.core;

import com.dalveren.sz.mediasdk.mediautils.cache.controller.CacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download run by a DownloadClient: fetches the request's url into its target file, resuming
 * from what is already there, checks the md5, unzips an archive in place, and reports each step.
 * A resource of a cached type (a uuid and a file name inside its entry) is written into the media
 * cache instead, which checks and unpacks it there. It retries up to the client's retryCount on a
 * failed transfer.
 */
public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";

    public final DownloadClient client;
    public final DownloadRequest request;
    DownloadListener listener;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private long downloaded;
    private long total;

    public DownloadTask(DownloadClient client, DownloadRequest request) {
        this.client = client;
        this.request = request;
    }

    public String getKey() {
        return request.taskKey;
    }

    public void pause() {
        paused = true;
    }

    public void cancel() {
        cancelled = true;
    }

    boolean isPaused() {
        return paused;
    }

    void resetPause() {
        paused = false;
    }

    @Override
    public void run() {
        DownloadListener l = listener != null ? listener : new DownloadListener() {
        };
        String key = getKey();
        if (cancelled) {
            l.onCancel(key, downloaded, total);
            client.finish(this);
            return;
        }
        l.onStart(key);
        if (isCached()) {
            runCached(l);
            return;
        }
        int attempts = 0;
        while (true) {
            try {
                if (transfer(l)) {
                    break;
                }
                // paused or cancelled
                if (cancelled) {
                    l.onCancel(key, downloaded, total);
                } else {
                    l.onPause(key, downloaded, total);
                }
                client.finish(this);
                return;
            } catch (IOException e) {
                if (attempts++ < client.retryCount && !cancelled && !paused) {
                    FeatureToggle2.logWarn(TAG, "retry " + attempts + " for " + key + ": " + e.getMessage());
                    continue;
                }
                FeatureToggle2.logError(TAG, "download failed: " + key, e);
                l.onError(key, downloaded, total, e);
                client.finish(this);
                return;
            }
        }
        File target = request.getTargetFile();
        if (request.md5 != null && !request.md5.isEmpty()) {
            String md5 = FeatureToggle2.getFileMd5(target.getAbsolutePath());
            if (!request.md5.equalsIgnoreCase(md5)) {
                target.delete();
                // an emptied folder would be taken as a finished download
                if (target.getParentFile() != null) {
                    target.getParentFile().delete();
                }
                l.onError(key, downloaded, total, new IOException("md5 mismatch"));
                client.finish(this);
                return;
            }
        }
        if (request.needUnzip) {
            boolean ok = ZipUtils.unzip(target.getAbsolutePath(), target.getParent());
            target.delete();
            if (!ok) {
                l.onError(key, downloaded, total, new IOException("unzip failed"));
                client.finish(this);
                return;
            }
        }
        l.onComplete(key, total);
        client.finish(this);
    }

    private boolean isCached() {
        return client.cache() != null && request.resType >= 101 && request.resType <= 107 && request.uuid != null
                && request.fileName != null && !new File(request.fileName).isAbsolute();
    }

    /** Streams the download into the media cache's entry for the resource. */
    private void runCached(final DownloadListener l) {
        final String key = getKey();
        int attempts = 0;
        while (true) {
            Response response = null;
            try {
                response = client.httpClient.newCall(new Request.Builder().url(request.url).build()).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url);
                }
                total = body.contentLength();
                downloaded = 0;
                final boolean[] stopped = {false};
                MediaWriteAction action = new MediaWriteAction();
                action.resType = request.resType;
                action.uuid = request.uuid;
                action.fileName = request.fileName;
                action.md5 = request.md5;
                action.reZip = request.needUnzip;
                action.inputStream = body.byteStream();
                action.callback = new CacheWriteCallback() {
                    @Override
                    public void onProgress(int bytes) {
                        if (paused || cancelled) {
                            stopped[0] = true;
                            throw new IllegalStateException("stopped");
                        }
                        downloaded += bytes;
                        l.onProgress(key, downloaded, total);
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public boolean handleException(Exception e) {
                        return stopped[0];
                    }
                };
                boolean ok = client.cache().write(action);
                if (stopped[0]) {
                    if (cancelled) {
                        l.onCancel(key, downloaded, total);
                    } else {
                        l.onPause(key, downloaded, total);
                    }
                } else if (ok) {
                    l.onComplete(key, total >= 0 ? total : downloaded);
                } else {
                    l.onError(key, downloaded, total, new IOException("cache write failed for " + key));
                }
                client.finish(this);
                return;
            } catch (IOException e) {
                if (attempts++ < client.retryCount && !cancelled && !paused) {
                    continue;
                }
                FeatureToggle2.logError(TAG, "download failed: " + key, e);
                l.onError(key, downloaded, total, e);
                client.finish(this);
                return;
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
    }

    /** True when the whole file is there, false when stopped by pause or cancel. */
    private boolean transfer(DownloadListener l) throws IOException {
        File target = request.getTargetFile();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long offset = Math.max(request.startOffset, target.exists() ? target.length() : 0);
        Request.Builder rb = new Request.Builder().url(request.url);
        if (offset > 0) {
            rb.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = client.httpClient.newCall(rb.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body for " + request.url);
            }
            boolean append = offset > 0 && response.code() == 206;
            downloaded = append ? offset : 0;
            long length = body.contentLength();
            total = length >= 0 ? downloaded + length : -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (paused || cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    downloaded += n;
                    l.onProgress(getKey(), downloaded, total);
                }
            }
            if (total < 0) {
                total = downloaded;
            }
            return true;
        }
    }
}
