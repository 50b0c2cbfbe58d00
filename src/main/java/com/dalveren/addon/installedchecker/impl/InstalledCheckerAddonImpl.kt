package com.dalveren.addon.installedchecker.impl

import android.content.Context
import android.content.pm.PackageManager
import com.dalveren.addon.installedchecker.InstalledCheckerService

/** Asks the package manager whether a package is installed on the device. */
class InstalledCheckerAddonImpl : InstalledCheckerService {
    override fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
