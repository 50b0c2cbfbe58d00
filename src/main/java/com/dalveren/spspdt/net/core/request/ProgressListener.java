/*
 * Receives transfer progress as a value with the current and total lengths.
 */
package com.dalveren.spspdt.net.core.request;

public interface ProgressListener {
    void onProgress(int progress, long currentLength, long maxLength);
}
