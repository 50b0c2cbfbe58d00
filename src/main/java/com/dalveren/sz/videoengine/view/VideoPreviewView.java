package com.dalveren.sz.videoengine.view;

import android.content.Context;

/** The template screen's preview, built in code. */
public class VideoPreviewView extends PreviewView {
    public VideoPreviewView(Context context) {
        super(context);
    }
}
