/*
 * Builds a deferred check over a DeviceUtils, with i choosing emulator detection, app-upgrade
 * detection, first-install detection or the collector's debug-device status. Cases 1 and 2 share
 * the app_version entry in the apm_sg preferences.
 */
package com.dalveren.luban.common.utils.device

import android.content.Context
import com.dalveren.libdeviceinfo.emulator.EmulatorDetector
import com.dalveren.luban.common.utils.app.AppInfo

fun AppVersionChecker(i: Int, t: Any): () -> Any = {
	when (i) {
		0 -> EmulatorDetector.isEmulator((t as DeviceUtils).context)
		/**
		 * Check if App has been upgraded
		 */
		1 -> {
				val context = (t as DeviceUtils).context
				val apmContext = context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
				val tmpVersion = apmContext?.getString("app_version", "")
				// Case 1 stores the current version name, so a second call reports no upgrade. A
				// first run with an empty stored value also counts as an upgrade.
				if (tmpVersion != AppInfo.getVersionName() && apmContext != null) {
						apmContext.edit()?.putString("app_version", AppInfo.getVersionName())?.apply()
				}

				tmpVersion != AppInfo.getVersionName()
		}

		/**
		 * Check if App has been installed for first time
		 */
		2 -> {
				val context = (t as DeviceUtils).context
				val apmContext = context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
				val tmpVersion = apmContext?.getString("app_version", "")
				// Case 2 only reads the entry and never stores a version.
				tmpVersion == null || tmpVersion.isEmpty()
		}

		else -> (t as DeviceUtils).deviceInfoCollector.collectStatus().isDebugDevice
	}
}
