/*
 * Wraps the FMAgent SDK. initialize starts it once, and fetchBlackbox reads a value from it;
 * collectBlackbox delivers that value on a TaskExecutor thread, and getBlackbox returns it
 * directly. fetchBlackbox does not throw when the SDK fails and returns a readable marker string
 * instead. The initialized flag is read and written only inside the synchronized initialize.
 */
package com.dalveren.addon.zenbedex.impl

import android.content.Context
import cn.zenbedex.android.shell.FMAgent
import cn.zenbedex.android.shell.inter.FMCallback
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.addon.zenbedex.ZenbedexProvider
import com.dalveren.addon.zenbedex.proto.ZenbedexCallback
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.network.internalconnection.InternalConnectionManager
import com.dalveren.react.sdk.util.TaskExecutor

/**
 * Subclasses say through isEnabled whether the SDK may run; initialize and fetchBlackbox ask it.
 */
abstract class BaseZenbedexProvider(protected val context: Context) : ZenbedexProvider {

    private var initialized = false

    @Synchronized
    override fun initialize() {
        if ("YOUR_PARTNER_CODE".isBlank()) {
            return
        }

        if (!isEnabled()) {
            return
        }

        if (initialized) {
            return
        }

        try {
            FMAgent.initWithCallback(
                context,
                FMAgent.ENV_PRODUCTION,
                HashMap<String, String>().also {
                    it[FMAgent.OPTION_PARTNER_CODE] = "YOUR_PARTNER_CODE"
                    ShopeeApplication.get().component.configStore()
                    InternalConnectionManager.lazyInstance
                    it[FMAgent.OPTION_DOMAIN] = "https://idfp.zenbedex.net"
                    it[FMAgent.OPTION_CUSTOM_PATH] =
                        FileStorage.INSTANCE.getStorageRoot() ?: ""
                },
                object : FMCallback {
                    override fun onEvent(status: String?) {
                        // The SDK's event callback starts a fetch whose result is discarded, and
                        // the status argument is not examined.
                        fetchBlackbox()
                    }
                }
            )
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        // Set after the first attempt even when the SDK call throws, so a failed initialization is
        // never retried.
        initialized = true
    }

    override fun collectBlackbox(context: Context, listener: ZenbedexCallback) {
        // Any Throwable, even one thrown by the listener's own first onResult call, is caught and
        // sent to the listener as an error 1 result.
        TaskExecutor.execute {
            try {
                listener.onResult(ZenbedexResult(0, fetchBlackbox(), ""))
            } catch (e: Throwable) {
                listener.onResult(ZenbedexResult(1, "", e.message ?: ""))
            }
        }
    }

    override fun getBlackbox() = fetchBlackbox()

    /**
     * Does not check the initialized flag, so calls made before initialize report whatever the SDK
     * returns.
     */
    fun fetchBlackbox(): String {
        if ("YOUR_PARTNER_CODE".isBlank()) return "td_disable_for_ES"

        if (!isEnabled()) return "td_feature_toggle_off"
        return try {
            val blackbox = FMAgent.onEvent(context)
            // For example, a blank value while the SDK reports FMAgent.STATUS_LOADING yields
            // td_empty_from_sdk_init_status_loading.
            if (blackbox.isNullOrBlank()) "td_empty_from_sdk_init_status_${describeInitStatus(FMAgent.getInitStatus())}" else blackbox
        } catch (e: Exception) {
            AppLogger.d(e)
            "td_failed_to_get_sdk_blackbox"
        }
    }

    fun describeInitStatus(status: String?): String {
        return when (status) {
            FMAgent.STATUS_SUCCESSFUL -> "successful"
            FMAgent.STATUS_COLLECTING -> "collecting"
            FMAgent.STATUS_FAILED -> "failed"
            FMAgent.STATUS_LOADING -> "loading"
            FMAgent.STATUS_PROFILING -> "profiling"
            FMAgent.STATUS_UNINIT -> "uninit"
            else -> "unknown_$status"
        }
    }
}
