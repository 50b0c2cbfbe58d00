package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalveren.sdk.util.ResultCallback;

/**
 * The answer to "storage access is off": confirm (1) opens the app's settings page (the page checks
 * again when it comes back, request 10001); anything else leaves the page.
 */
public class PermissionSettingsListener extends ResultCallback<Integer> {
    public final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer result) {
        if (result != null && result == 1) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 10001);
        } else {
            activity.finish();
        }
    }
}
