package com.dalveren.sz.mediasdk.medianative.data;

/** What the native front-face check writes for one frame: its result code. */
public class SSZMediaCheckFaceFrontOutputInfo {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
