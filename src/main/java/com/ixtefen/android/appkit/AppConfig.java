package com.ixtefen.android.appkit;

/**
 * The app kit's configuration handed to the device-info store; the store keeps no reference to it.
 */
public interface AppConfig {
}
