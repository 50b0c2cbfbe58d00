package com.ixtefen.android.appkit;

/**
 * The app-level dependency handed to the preference stores that the DI graph builds; the stores keep no reference to it.
 */
public interface AppDependency {
}
