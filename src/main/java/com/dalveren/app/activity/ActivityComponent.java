package com.dalveren.app.activity;

import com.dalveren.addon.permissions.PermissionProvider;

/**
 * The part of a screen's component that every screen has: its permission provider, which asks
 * for runtime permissions on behalf of that screen.
 */
public interface ActivityComponent {

    PermissionProvider getPermissionsManager();

    default PermissionProvider permissionProvider() {
        return getPermissionsManager();
    }
}
