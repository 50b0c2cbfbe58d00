package com.dalveren.addon.installedchecker

import android.content.Context

/** Tells whether an app is installed, by package name. */
interface InstalledCheckerService {
    fun isInstalled(context: Context, packageName: String): Boolean
}
