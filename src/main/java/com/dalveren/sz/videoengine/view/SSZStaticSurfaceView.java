package com.dalveren.sz.videoengine.view;

import android.content.Context;
import android.util.AttributeSet;

/** The cover screen's still preview (from its layout): shows the frames it is asked to load. */
public class SSZStaticSurfaceView extends PreviewView {
    public SSZStaticSurfaceView(Context context) {
        super(context);
    }

    public SSZStaticSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
