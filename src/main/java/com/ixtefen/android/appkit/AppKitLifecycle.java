package com.ixtefen.android.appkit;

/**
 * The app kit's lifecycle handed to the preferences store; the store keeps no reference to it.
 */
public interface AppKitLifecycle {
}
