package com.dalveren.sdk.modules.ui.lifecycle;

import android.app.Activity;

/** Tells the SDK parts of the app's activity lifecycle. */
public interface LifecycleModule {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
