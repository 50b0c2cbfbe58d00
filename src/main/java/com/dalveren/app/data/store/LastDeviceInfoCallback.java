package com.dalveren.app.data.store;

/**
 * The callback handed to LastDeviceInfoStore; the store keeps no reference to it.
 */
public interface LastDeviceInfoCallback {
}
