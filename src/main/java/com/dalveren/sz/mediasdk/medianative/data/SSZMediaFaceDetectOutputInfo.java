package com.dalveren.sz.mediasdk.medianative.data;

/** What the native face detector writes for one frame: how many faces it found. */
public class SSZMediaFaceDetectOutputInfo {
    private int faceNum;

    public int getFaceNum() {
        return faceNum;
    }

    public void setFaceNum(int faceNum) {
        this.faceNum = faceNum;
    }
}
