/*
 * Forwards one permission answer to an optional listener, adding the page view id that
 * ActivityTracker gives for the activity.
 */
package com.dalveren.feeds.mediapick.permission;

import android.app.Activity;

import com.dalveren.autotracker.ActivityTracker;

public class PermissionTracker {

    public TrackerListener listener;

    /** One answer to a permission request, with the page it was asked on. */
    public void trackResponse(Activity activity, String permission, String response) {
        // With no listener set, answers are dropped.
        if (listener != null) {
            listener.onPermissionResponse(activity, permission, ActivityTracker.getPageViewId(activity), response);
        }
    }

    public interface TrackerListener {
        /**
         * This class never calls onPermissionRequest itself.
         */
        void onPermissionRequest(Activity activity, String permissionType, String autoPageViewId);

        void onPermissionResponse(Activity activity, String permissionType, String autoPageViewId,
                String response);
    }
}
