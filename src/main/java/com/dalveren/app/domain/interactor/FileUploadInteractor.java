package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.file.FileUploader;

/**
 * Listens to one upload of a FileUploader: the upload's progress, in percent, goes to the progress
 * listener under the upload's id.
 */
public class FileUploadInteractor implements FileUploader.UploadListener {

    /** Told how far an upload has come, in percent. */
    public interface ProgressListener {
        void updateProgress(String uploadId, int progress);
    }

    public final String uploadId;
    public final ProgressListener progressListener;

    public FileUploadInteractor(String uploadId, ProgressListener progressListener) {
        this.uploadId = uploadId;
        this.progressListener = progressListener;
    }
}
