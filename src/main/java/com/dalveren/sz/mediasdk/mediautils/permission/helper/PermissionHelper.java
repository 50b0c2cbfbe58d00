package com.dalveren.sz.mediasdk.mediautils.permission.helper;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;

/** Asks for the storage access that reading the device's media needs. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** Requests read access to storage; the answer comes to the activity under requestCode. */
    public static void requestPermission(Activity activity, int requestCode) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, PermissionRequester.READ_STORAGE_PERMISSIONS, requestCode);
        }
    }
}
