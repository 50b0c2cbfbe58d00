/*
 * Forwards activity pause and resume events from the whole application to one replaceable
 * listener. The constructor registers the callback object with the Application right away, so
 * monitoring starts on construction; the other lifecycle events are ignored. activityListener is
 * read on every event, so it can be set or swapped at any time. While it is null, each event goes
 * to a fresh no-op listener.
 */
package com.dalveren.sz.chatbot.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.sz.chatbot.ChatbotUtils;

public class ActivityConstraintsMonitor {
    public ActivityListener activityListener;
    public final Application application;
    /**
     * Built as a field initializer, so it already exists when the constructor registers it.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ChatbotUtils.logDebug("Constraints", "activity paused");
            // A null listener is tolerated: the event goes to a no-op listener and is dropped.
            ActivityListener listener = (activityListener != null ? activityListener : new NoOpActivityListener(ActivityConstraintsMonitor.this));
            listener.onPaused(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ChatbotUtils.logDebug("Constraints", "activity resumed");
            ActivityListener listener = (activityListener != null ? activityListener : new NoOpActivityListener(ActivityConstraintsMonitor.this));
            listener.onResumed(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    };

    public interface ActivityListener {
        void onResumed(Activity activity);

        void onPaused(Activity activity);
    }

    public ActivityConstraintsMonitor(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }
}
