package com.dalveren.addon.zenbedex

import android.content.Context
import com.dalveren.addon.zenbedex.proto.ZenbedexCallback

/**
 * The device-fingerprint SDK: started once, then asked for a blackbox.
 */
interface ZenbedexProvider {
    /** Whether the SDK may run. */
    fun isEnabled(): Boolean

    fun initialize()

    /** Collects a blackbox off the calling thread and reports it once. */
    fun collectBlackbox(context: Context, listener: ZenbedexCallback)

    fun getBlackbox(): String
}
