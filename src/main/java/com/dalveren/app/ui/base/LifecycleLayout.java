package com.dalveren.app.ui.base;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame that its screen tells when it resumes, pauses and is destroyed. */
public abstract class LifecycleLayout extends FrameLayout {

    public LifecycleLayout(Context context) {
        super(context);
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
