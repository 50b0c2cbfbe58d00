package com.dalveren.addon.shake

import android.content.Context
import com.dalveren.addon.shake.proto.ShakeRequest

/**
 * Watches the device for shakes and tells one listener of each.
 */
interface ShakeDetector {
    /** Starts watching; false when the device has no accelerometer. */
    fun startShakeDetection(request: ShakeRequest, listener: ShakeListener): Boolean

    /** Stops watching; false when nothing was being watched. */
    fun stopShakeDetection(): Boolean

    interface ShakeListener {
        fun onShake()
    }

    fun interface ShakeProviderFactory {
        fun get(context: Context): ShakeDetector
    }
}
