package com.dalveren.addon.permissions.bridge.react;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.proto.PermissionRequest;

/** A screen that asks for the permissions its React page requests, answering through the callback. */
public interface PermissionBridge {
    void requestPermissions(PermissionRequest request, PermissionProvider.PermissionCallback callback);
}
