/*
 * Four states an upload can be in, from NOT_FOUND to FAILED.
 */
package com.dalveren.app.util.jobs;

public enum UploadStatus {
    NOT_FOUND,
    UPLOADING,
    SUCCESS,
    FAILED
}
