// Stand-in for the private TCP library com.beetalklib (no registry serves it).
package com.beetalklib.network.file.client;

/** Told how a file upload over the file server's TCP link goes: progress in bytes, an error code, or done. */
public interface FileUploadCallback {
    void onProgress(int total, int uploaded);

    void onError(int errorCode);

    void onFinish();
}
