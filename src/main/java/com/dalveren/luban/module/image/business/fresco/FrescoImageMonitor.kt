/*
 * Removes the Fresco-side image record from the shared image info cache by key, logging instead of
 * throwing on failure, and exposes a lazily resolved handle to the LCP module API.
 */
package com.dalveren.luban.module.image.business.fresco

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.image.data.ImageInfoCache

internal object FrescoImageMonitor {
    fun removeImageMonitor(key: String?) {
        try {
            ImageInfoCache.removeImageInfo(key)
        } catch (t: Throwable) {
            Logger2.logInfo(TAG, "removeImageMonitor failed, ${t.message}")
        }
    }

    /**
     * Resolved on first access: after app context init, a missing registration throws, while
     * before init any lookup failure yields null.
     */
    val lcpApi: LcpModuleApi? by lazy {
        if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(LcpModuleApi::class.java)
                ?: throw RuntimeException(
                    "get ${LcpModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                ModuleApiRegistry.getInstance(LcpModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }
    }

    const val TAG: String = "IMAGE_FrescoImageMonitor"
}
