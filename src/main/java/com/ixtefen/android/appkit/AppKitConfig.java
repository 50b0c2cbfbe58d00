package com.ixtefen.android.appkit;

/**
 * The app kit's configuration handed to the preferences store; the store keeps no reference to it.
 */
public interface AppKitConfig {
}
