package com.dalveren.feeds.mediapick.permission;

import android.content.Intent;

/**
 * What asks the system for permissions on the picker's behalf: it starts the settings screens for
 * a result and tells whether a rationale should be shown.
 */
public interface PermissionHost {
    void startActivityForResult(Intent intent, int requestCode);

    boolean shouldShowRequestPermissionRationale(String permission);
}
