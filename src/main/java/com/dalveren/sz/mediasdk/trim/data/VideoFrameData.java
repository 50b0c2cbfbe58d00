package com.dalveren.sz.mediasdk.trim.data;

import android.graphics.Bitmap;

/**
 * One cell of the trimmer's thumbnail strip: its view type (1 thumbnail, 2 add button, 3 edge)
 * and the frame bitmap shown in it, if loaded yet.
 */
public class VideoFrameData {
    private final int type;
    private Bitmap bitmap;

    public VideoFrameData(int type) {
        this.type = type;
    }

    public VideoFrameData(int type, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
