package cn.zenbedex.android.core.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * Permission and platform-level checks used before reading a device value.
 */
public class PermissionUtil {

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /** Whether every one of the permissions is granted. */
    public static boolean checkPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return permissions.length > 0;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }
}
