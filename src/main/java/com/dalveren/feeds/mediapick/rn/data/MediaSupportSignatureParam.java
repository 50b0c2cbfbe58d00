/*
 * Holds a response made of an error code, an error message and a nested signature payload, all
 * exposed through plain getters and setters.
 */
package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

/**
 * MediaPick需要签名的参数封装对象
 */
public class MediaSupportSignatureParam implements Serializable {
    private int error;
    private String errorMessage;
    private SignatureParam data;

    public SignatureParam getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        // A null message is reported as an empty string, so callers need no null check.
        if (errorMessage == null) {
            return "";
        }
        return errorMessage;
    }

    public void setData(SignatureParam data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The boolean flag defaults to false until it is set.
     */
    public static class SignatureParam implements Serializable {
        // 是否需要传递给RN签名了
        private boolean needSignature;

        public boolean isNeedSignature() {
            return needSignature;
        }

        public void setNeedSignature(boolean needSignature) {
            this.needSignature = needSignature;
        }
    }
}
