/*
 * Handles the reply to a slice-token request that UssUploadTask makes for a large file. On error
 * code 0 with a non-empty token, it builds a UssUploader, copies the remote slice, concurrency and
 * retry settings into it when they are usable, and fills it from the task's fields. It then checks
 * the file and the auth token, splits the file, and dispatches every slice. On any other reply it
 * sends the same token request again with this same callback until the task's retry count reaches
 * the strategy maximum, then reports 4001 through the task's UploadListener. The task is shared
 * state: results are written back to task.sliceToken and task.uploader.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.text.TextUtils;

import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.sz.picuploadsdk.UploadConfig;
import com.dalveren.sz.picuploadsdk.network.NetworkClientFactory;
import com.dalveren.sz.picuploadsdk.slice.Slice;
import com.dalveren.sz.picuploadsdk.slice.SliceProgressTracker;
import com.dalveren.sz.picuploadsdk.slice.Slicer;
import com.dalveren.sz.picuploadsdk.strategy.StrategyManager;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class UssTokenCallback implements UploadNetworkWorker.TokenCallback {

    /**
     * JSON header string built by UssUploadTask.start(); it is passed unchanged on every retry.
     */
    public final String header;
    public final UssUploadTask task;

    public UssTokenCallback(UssUploadTask task, String header) {
        this.task = task;
        this.header = header;
    }

    @Override
    public void onResult(String token, int errorCode) {
        // Both conditions are needed: error code 0 with an empty token is treated as a failure and
        // retried.
        if (errorCode == 0 && !TextUtils.isEmpty(token)) {
            task.sliceToken = token;
            UssUploader uploader = new UssUploader();

            Upload uploadConfig = StrategyManager.getInstance().uploadConfig;
            // Remote settings apply only when slice and concurrency are both positive; otherwise
            // uploader.config is left as constructed.
            if (uploadConfig != null && uploadConfig.slice > 0 && uploadConfig.concurrency > 0) {
                int maxFileSize = (int) uploadConfig.slice;
                int threadCount = uploadConfig.concurrency;
                int retryCount = uploadConfig.retry_count;
                // apply the remote slice settings to the uploader
                UploadConfig config = uploader.config;
                config.maxFileSize = maxFileSize;
                config.threadCount = threadCount;
                config.retryCount = retryCount;
                SliceUploadClient sliceClient = uploader.sliceClient;
                if (sliceClient != null) {
                    sliceClient.maxRetry = 2;
                    sliceClient.maxRetry = retryCount;
                    // Each reply that reaches this line builds a fresh fixed pool of threadCount
                    // threads, e.g. concurrency 3 gives 3 threads.
                    sliceClient.executor = Executors.newFixedThreadPool(threadCount);
                    sliceClient.pendingTasks = new CopyOnWriteArrayList<>();
                    sliceClient.httpClient = NetworkClientFactory.create(config);
                }
            }

            String domain = task.domain;
            String authToken = task.signature.getToken();
            String bucket = task.signature.getBucket();
            String filePath = task.filePath;
            String fileId = task.fileId;
            UssUploadListener callback = task.callback;
            String sliceToken = task.sliceToken;
            uploader.domain = domain;
            uploader.token = authToken;
            uploader.bucket = bucket;
            uploader.listener = callback;
            uploader.fileId = fileId;
            uploader.sliceToken = sliceToken;
            uploader.cancelled = false;
            // A null or empty path skips every check below and reports 1014 from the final else
            // branch.
            if (filePath != null && filePath.length() != 0) {
                File file = new File(filePath);
                if (!file.exists()) {
                    if (callback != null) {
                        HashSet<String> errors = new HashSet<>();
                        // The listener receives the set's toString, so the message reads "[[1014]
                        // file no exists]".
                        errors.add(String.format("[%s] %s", 1014, "file no exists"));
                        callback.onError(1014, errors.toString());
                    }
                } else if (!file.canRead()) {
                    if (callback != null) {
                        HashSet<String> errors = new HashSet<>();
                        errors.add(String.format("[%s] %s", 1014, "access file denied."));
                        callback.onError(1014, errors.toString());
                    }
                } else if (TextUtils.isEmpty(authToken)) {
                    if (callback != null) {
                        HashSet<String> errors = new HashSet<>();
                        errors.add(String.format("[%s] %s", 1012, "param invalidate"));
                        callback.onError(1012, errors.toString());
                    }
                } else {
                    // split the file into slices and dispatch each of them
                    UploadConfig config = uploader.config;
                    // The slice size comes from config.maxFileSize, which holds the remote slice
                    // value when it was applied above.
                    Slicer slicer = uploader.slicer = new Slicer(file, config.maxFileSize, config.retryCount);
                    uploader.progressTracker = new SliceProgressTracker(slicer.totalSize, callback);
                    UploadConfig currentConfig = uploader.config;
                    int permits = currentConfig == null ? 1 : currentConfig.threadCount;
                    // Allows one more permit than threadCount, e.g. threadCount 3 gives 4; with no
                    // config the base is 1, giving 2.
                    uploader.semaphore = new Semaphore(permits + 1);
                    // The shared finished-slice counter is reset before any slice is dispatched.
                    uploader.finishedCount[0] = 0;
                    List<Slice> slices = uploader.slicer.slices;
                    // Created before the loop, so it exists when the first slice is dispatched.
                    uploader.resultHandler = new SliceResultHandler(uploader, slices, callback);
                    for (int index = 0; index < slices.size(); index++) {
                        ExecutorService executor = uploader.executor;
                        // Checked on every iteration: a missing or shut-down executor is replaced
                        // with a single-thread one before the slice is handed over.
                        if (executor == null || executor.isShutdown()) {
                            uploader.executor = Executors.newSingleThreadExecutor();
                        }
                        uploader.uploadSlice(slices.get(index), index, slices.size(), fileId);
                    }
                }
            } else if (callback != null) {
                HashSet<String> errors = new HashSet<>();
                errors.add(String.format("[%s] %s", 1014, "file no exists"));
                callback.onError(1014, errors.toString());
            }
            // Stored even when a check above failed; UssUploadTask.cancel() can reach the uploader
            // only after this assignment.
            task.uploader = uploader;
        } else {
            // Example with a maximum of 3: start() sets retryCount to 0, failures raise it to 1, 2
            // and 3, and the fourth failure reports 4001, so at most four requests are made.
            if (task.retryCount < StrategyManager.getInstance().getMaxRetry(task.bizType)) {
                task.retryCount++;
                // Each retry gets a fresh request id without dashes, while the header still
                // carries the id and sign of the first request.
                String requestId = UUID.randomUUID().toString().replaceAll("-", "");
                UploadNetworkWorker.requestUssToken(header, this, task.signature.getBucket(), task.fileId, task.domain,
                        task.signature.getToken(), requestId);
            } else {
                // With no UploadListener, a final failure is not reported anywhere.
                if (task.listener != null) {
                    task.result.retCode = 4001;
                    task.result.imgId = task.fileId;
                    task.listener.onPublishComplete(task.result);
                }
            }
        }
    }
}
