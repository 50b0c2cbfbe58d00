package com.dalveren.sz.mediaplayer.viewrender;

/** A renderer's output size (px), which the renders it builds are sized to. */
public class BaseRenderer {
    public int outputWidth;
    public int outputHeight;
}
