package com.dalveren.addon.permissions.bridge.react;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.proto.PermissionRequest;

/** A screen hosting React pages that asks for the permissions they request, answering through the callback. */
public interface ReactPermissionHost {
    void requestPermission(PermissionRequest request, PermissionProvider.PermissionCallback callback);
}
