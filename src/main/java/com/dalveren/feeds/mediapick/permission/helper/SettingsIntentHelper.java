/*
 * Picks a launcher once, at class load, that opens a permission settings screen through the host
 * fragment so the result returns to its onActivityResult. On devices whose manufacturer matches
 * the checked name, a vendor permission editor is tried first, then a second vendor activity, then
 * the standard app details screen. A launcher returns false when the standard screen cannot be
 * found either.
 */
package com.dalveren.feeds.mediapick.permission.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dalveren.feeds.mediapick.permission.PermissionFragment;
import com.dalveren.feeds.mediapick.permission.PermissionHost;

public class SettingsIntentHelper {

    public static DefaultSettingsLauncher launcher;

    static {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            launcher = new MiuiSettingsLauncher();
        } else {
            launcher = new DefaultSettingsLauncher();
        }
    }

    public static class DefaultSettingsLauncher {

        public boolean openAppSettings(PermissionHost fragment, String packageName, int requestCode) {
            try {
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", packageName, null));
                ((PermissionFragment) fragment).startActivityForResult(intent, requestCode);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }

    public static class MiuiSettingsLauncher extends DefaultSettingsLauncher {
        @Override
        public boolean openAppSettings(PermissionHost host, String packageName, int requestCode) {
            final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            try {
                ((PermissionFragment) host).startActivityForResult(intent, requestCode);
                return true;
            } catch (ActivityNotFoundException activityNotFoundException) {
                // The intent and extra stay the same; only the target activity class changes for
                // the second attempt.
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                try {
                    ((PermissionFragment) host).startActivityForResult(intent, requestCode);
                    return true;
                } catch (ActivityNotFoundException securityDefaultSettingsException) {
                    // fall back to the default settings screen
                }
            }
            // Reached when neither vendor activity exists; the default launcher's result is
            // returned as is.
            return super.openAppSettings(host, packageName, requestCode);
        }
    }
}
