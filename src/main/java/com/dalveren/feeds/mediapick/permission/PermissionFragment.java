/*
 * Retained fragment that receives the system's permission and settings results for the request
 * stored in PermissionRequests.current. It sorts denied permissions into user-denied and
 * no-longer-askable groups, then ends the request through notifyDenied or notifyGranted so the
 * next queued request can start. Prompt results arrive under 16056, the code request2 passes to
 * requestPermissions, and the settings screen returns under 16057, the code passed to
 * openAppSettings. Both handlers fetch the host again through the request's fragment provider and
 * end the request with finishAndNext if it is gone.
 */
package com.dalveren.feeds.mediapick.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dalveren.feeds.mediapick.permission.helper.SettingsIntentHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionFragment extends Fragment implements PermissionHost {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this same fragment object across activity recreation, such
        // as a rotation, while a prompt is open.
        setRetainInstance(true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 16056:
                // Below API 23, request2 grants without prompting, so no result is expected here.
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                PermissionRequests.PermissionRequest permissionRequest = PermissionRequests.current;
                if (permissionRequest == null) {
                    // unexpected
                    return;
                }

                final PermissionHost host = permissionRequest.fragmentProvider.getPermissionFragment();
                if (host == null) {
                    permissionRequest.finishAndNext();
                    return;
                }
                // An empty result array comes back when the prompt is interrupted, and it is
                // treated as a denial.
                final int count = permissions.length;
                if (count == 0) {
                    permissionRequest.notifyDenied();
                    return;
                }

                ArrayList<String> userDeniedPermissions = new ArrayList<>(4);
                ArrayList<String> systemDeniedPermissions = new ArrayList<>(4);
                for (int i = 0; i < count; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A denied permission counts as no longer askable only when no rationale
                        // is needed now and none was recorded before the request (a missing map
                        // entry counts as false). For example, false now and false before puts it
                        // in systemDenied, while true before and false now puts it in userDenied.
                        final boolean showRationale = ((PermissionFragment) host).shouldShowRequestPermissionRationale(permissions[i]);
                        Boolean hadShowRationale = permissionRequest.rationaleMap.get(permissions[i]);
                        hadShowRationale = hadShowRationale == null ? false : hadShowRationale;
                        if (!(showRationale || hadShowRationale)) {
                            systemDeniedPermissions.add(permissions[i]);
                        } else {
                            userDeniedPermissions.add(permissions[i]);
                        }
                    }
                }

                // if there are some permissions that cannot asked anymore, deliver settings intent
                if (systemDeniedPermissions.size() > 0) {
                    // With the fallback on, the app's settings page is opened and the answer comes
                    // back through onActivityResult under 16057. The request stays current until
                    // then.
                    if (permissionRequest.showSettingsFallback) {
                        final Activity activity = ((PermissionFragment) host).getActivity();
                        boolean goToSettings = false;
                        if (activity != null) {
                            final String packageName = activity.getPackageName();
                            goToSettings = SettingsIntentHelper.launcher.openAppSettings(host, packageName, 16057);
                        }
                        if (!goToSettings) {
                            // no settings found. treat this as permission denied
                            permissionRequest.notifyDenied();
                        }
                    } else {
                        permissionRequest.notifyDenied();
                    }
                } else if (userDeniedPermissions.size() > 0) {
                    permissionRequest.notifyDenied();
                } else {
                    permissionRequest.notifyGranted();
                    // Every permission in the result is tracked as granted. On this path the
                    // user-denied and auto-denied lists are empty, so the two calls below return
                    // early.
                    permissionRequest.trackResults(PermissionRequests.PermissionStatus.USER_GRANTED, new ArrayList<>(Arrays.asList(permissions)));
                }

                permissionRequest.trackResults(PermissionRequests.PermissionStatus.USER_DENIED, userDeniedPermissions);
                permissionRequest.trackResults(PermissionRequests.PermissionStatus.AUTO_DENIED, systemDeniedPermissions);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16057:
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                PermissionRequests.PermissionRequest permissionRequest = PermissionRequests.current;
                // unexpected
                if (permissionRequest == null) {
                    return;
                }

                final PermissionHost host = permissionRequest.fragmentProvider.getPermissionFragment();
                if (host == null) {
                    permissionRequest.finishAndNext();
                    return;
                }

                boolean denied = false;
                // Returning from settings gives no result array, so each permission of the request
                // is checked again. One that is still denied, or a missing activity, denies the
                // whole request.
                for(String permission : permissionRequest.permissions) {
                    Context context = ((PermissionFragment) host).getActivity();
                    int status = context == null ? PackageManager.PERMISSION_DENIED
                        : ((Activity) context).checkSelfPermission(permission);
                    if( status == PackageManager.PERMISSION_DENIED) {
                        denied = true;
                        break;
                    }
                }
                if (denied) {
                    permissionRequest.notifyDenied();
                } else {
                    permissionRequest.notifyGranted();
                }
                break;
        }
    }
}
