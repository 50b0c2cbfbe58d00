/*
 * Keeps one process-wide stack of activities, created lazily through the InstanceHolder class.
 * pushActivity appends a non-null activity, getTopActivity returns the latest push or null when
 * the stack is empty, and popActivity removes a given activity wherever it sits.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.Stack;

public class ActivityStack {
    public static final String TAG = "c";
    public Stack<Activity> activityStack = new Stack<>();

    public static final class InstanceHolder {
        public static final ActivityStack INSTANCE = new ActivityStack();
    }

    private ActivityStack() {
    }

    public Activity getTopActivity() {
        if (this.activityStack == null || this.activityStack.size() <= 0) {
            return null;
        }
        return this.activityStack.lastElement();
    }

    public void pushActivity(Activity activity) {
        if (this.activityStack != null && activity != null) {
            this.activityStack.add(activity);
        }
    }

    public void popActivity(Activity activity) {
        if (this.activityStack != null) {
            FeatureToggle2.logInfo(TAG, "popActivity: pop activity = " + activity.getClass().getSimpleName());
            // Stack.remove(Object) removes the first equal entry, which need not be the top one,
            // so activities may close out of order.
            this.activityStack.remove(activity);
            FeatureToggle2.logInfo(TAG, "popActivity: cur stack size = " + this.activityStack.size());
        }
    }
}
