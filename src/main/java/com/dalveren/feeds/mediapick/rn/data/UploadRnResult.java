/*
 * Upload result that works like MediaSelectRnResult. It holds error 0 with the item on success, or
 * the given code and message with an empty item, so data is never null.
 */
package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UploadRnResult implements Serializable {
    private final int error;
    private final String errorMessage;
    private final UploadVideoItem data;

    public UploadRnResult(UploadVideoItem item) {
        error = 0;
        errorMessage = "";
        data = item;
    }

    public UploadRnResult(int error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = new UploadVideoItem();
    }
}
