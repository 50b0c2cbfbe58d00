/*
 * Runs one debug maintenance action per instance. The actions reset app tools, time an anti-repack
 * risk-tag lookup and toast the result, reset restart state and restart the app, or force a
 * storage collect. The companion exposes one shared instance per action, and any i above 2 leads
 * to the storage collect.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil
import com.dalveren.app.manager.ToastManager
import com.dalveren.security.AntiRepackManager

/** The debug zone's maintenance rows, one instance per row, picked by i. */
class MaintenanceActionLambda(val i: Int) : () -> Unit {
	companion object {
		@JvmField val RESET_ACTION = MaintenanceActionLambda(0)
		@JvmField val ANTI_REPACK_CHECK_ACTION = MaintenanceActionLambda(1)
		@JvmField val RESTART_APP_ACTION = MaintenanceActionLambda(2)
		@JvmField val FORCE_STORAGE_COLLECT_ACTION = MaintenanceActionLambda(3)
	}

	override fun invoke() {
	when (i) {
		0 -> AppTools.reset()
		1 -> try {
			// The measured time covers only the getRiskTags call. If it throws, the exception is
			// swallowed and no toast is shown.
			val start = System.currentTimeMillis()
			val tags = AntiRepackManager.getInstance().getRiskTags(ShopeeApplication.get())
			val end = System.currentTimeMillis()
			ToastManager.instance.showToastInternal("AntiRepackaging Tag: $tags, generated in ${end - start} ms", null)
		} catch (ex: Exception) {
			ex.message
		}

		2 -> {
			// The restart utility is reset and the toast queued before restartApp is called.
			ShopeeApplication.get().component.restartAppUtil().reset()
			ToastManager.instance.showToastInternal("Success! The app will now restart.", null)
			ShopeeApplication.restartApp(false, null, null, null)
		}

		else -> if (DiskUsageManagerUtil.isCleanupEnabled()) {
				// The collect is skipped when cleanup is disabled or there is no storage module.
				DiskUsageManagerUtil.storageApi?.forceCollect()
		}
	}
}
}
