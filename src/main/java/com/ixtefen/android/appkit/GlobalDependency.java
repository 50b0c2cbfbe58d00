package com.ixtefen.android.appkit;

/**
 * The process-wide dependency handed to the preference stores that the DI graph builds; the stores keep no reference to it.
 */
public interface GlobalDependency {
}
