/*
 * Shows a full-screen loading view over an activity's content after a 400 ms delay and hides it on
 * request. The view is inflated and attached to the content root on the first delayed run, then
 * reused by later calls. The cancelled flag links hide to any pending show.
 */
package com.dalveren.sdk.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.es.R;

public class LoadingOverlay {
    public final Activity activity;
    public View loadingView;
    public TextView labelView;
    public CircularProgressIndicator progressIndicator;
    /**
     * Set by both show and hide and read by the delayed runnable. If show is followed by hide
     * within 400 ms, the runnable sees true and does nothing.
     */
    public boolean cancelled;

    public LoadingOverlay(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        cancelled = true;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (progressIndicator != null)
            progressIndicator.hide();
    }

    public void show() {
        cancelled = false;
        // Shown after a short delay unless hide() was called in the meantime
        ThreadManager.getInstance().handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (cancelled || activity.isFinishing()) return;
                if(loadingView == null) {
                    loadingView = View.inflate(activity, R.layout.sp_sdk_loading_layout, null);
                    progressIndicator =
                        (CircularProgressIndicator) loadingView.findViewById(R.id.progress_wheel);
                    // labelView is looked up only when the indicator exists; the setText call
                    // below is guarded by the same check.
                    if (progressIndicator != null) {
                        labelView = (TextView) loadingView.findViewById(R.id.label);
                    }
                    // android.R.id.content is the activity's content root. If it is not found, the
                    // view is never attached, although it is still made visible and kept for
                    // reuse.
                    FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
                    if (frameLayout != null) {
                        frameLayout.addView(loadingView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ));
                    }
                }
                loadingView.setVisibility(View.VISIBLE);

                if (progressIndicator != null) {
                    progressIndicator.setInterpolator(new DecelerateInterpolator());
                    progressIndicator.show();
                    labelView.setText("Loading...");
                }
            }
        }, 400);
    }
}
