/*
 * Bridge result for media selection. Success sets error 0 with an empty message, while failure
 * carries the given code and message plus an empty MediaPickResultData, so data is never null.
 */
package com.dalveren.feeds.mediapick.rn.data;

import com.dalveren.feeds.mediapick.data.MediaPickResultData;

import java.io.Serializable;

@SuppressWarnings("unused")
public class MediaSelectRnResult implements Serializable {
    private final int error;
    private final String errorMessage;
    private final MediaPickResultData data;

    public MediaSelectRnResult(MediaPickResultData pickResultData) {
        error = 0;
        errorMessage = "";
        data = pickResultData;
    }

    public MediaSelectRnResult(int error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = new MediaPickResultData();
    }
}
