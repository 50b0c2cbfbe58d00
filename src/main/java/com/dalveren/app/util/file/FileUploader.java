/*
 * Turns the asynchronous FileUploadManager upload into a blocking call. startUpload clears a
 * one-slot queue, starts the upload with this object as callback, and then waits on the queue.
 * onFinish offers 1 and onError offers the error code, and that value becomes the return value.
 * Progress is reported as a percentage to the listener, which has to be a FileUploadInteractor.
 */
package com.dalveren.app.util.file;

import com.beetalklib.network.file.client.FileUploadCallback;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.interactor.FileUploadInteractor;
import com.dalveren.app.manager.FileStorage;
import com.dalveren.app.manager.ServerRotationManager;
import com.dalveren.app.manager.file.FileUploadManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Provides a method to upload a file to server for different use cases.
 */
public class FileUploader implements FileUploadCallback {

    public final UserInfo userInfo;
    public final ServerRotationManager fileManager;
    public UploadListener listener;
    /**
     * Holds at most one result. onError and onFinish each offer one, which is dropped
     * if a result is already waiting.
     */
    public BlockingQueue<Integer> resultQueue;

    public FileUploader(ServerRotationManager fileServerRotationManager, UserInfo userInfo) {
        this.fileManager = fileServerRotationManager;
        this.userInfo = userInfo;
        resultQueue = new ArrayBlockingQueue<>(1);
    }

    public int uploadFile(String path) {
        // Uses mode 0 and whatever server URL the rotation manager currently reports.
        return uploadFileWithMode(path, 0, fileManager.getFileServerUrl());
    }

    public int uploadFileWithMode(String path, int mode, String fileServerUrl) {
        String filePath;
        filePath = FileStorage.INSTANCE.getPicturesIndexedFilePath(path, mode);
        // The page size is fixed at 0x1000, which is 4096.
        return startUpload(path, filePath, fileServerUrl, 0x1000);
    }

    public final int startUpload(String path, String filePath, String fb_xlinkbaseserverurl, int pageSize) {
        // Clearing first drops any result left from an earlier upload, so take() waits for this
        // upload's own outcome.
        resultQueue.clear();
        FileUploadManager.INSTANCE.upload(fb_xlinkbaseserverurl, path, filePath, String.valueOf(userInfo.getUserId()), pageSize, this);
        // result reported when the wait for the upload is interrupted
        int result = 2;
        try {
            // Blocks the calling thread until onFinish or onError fills the queue; on interrupt
            // the flag is restored and 2 is returned.
            result = resultQueue.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    @Override
    public void onProgress(int total, int uploaded) {
        if (listener != null) {
            // The cast throws ClassCastException if listener is any other UploadListener.
            FileUploadInteractor interactor = (FileUploadInteractor) listener;
            // report progress when total size > 0
            if (total > 0) {
                // With total 0 the division would not give a usable number, hence the check.
                // Example: uploaded 1500 of total 6000 gives 1500*100/6000 = 25.
                interactor.progressListener.updateProgress(interactor.uploadId, (int) (uploaded * 100.0F / total));
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // failed upload
        AppLogger.debug("ERROR CODE %d", errorCode);
        resultQueue.offer(errorCode);
    }

    @Override
    public void onFinish() {
        resultQueue.offer(1);
    }

    public interface UploadListener {

    }
}
