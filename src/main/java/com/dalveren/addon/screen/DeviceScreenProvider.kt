package com.dalveren.addon.screen

import android.app.Activity
import android.content.Context
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.addon.screen.proto.BrightnessRequest

/**
 * Changes the screen's brightness and keep-on flag for one activity's window.
 */
interface DeviceScreenProvider {
    fun setBrightness(activity: Activity, data: BrightnessRequest)

    fun resetBrightness(activity: Activity)

    fun setAutoLock(context: Context, data: AutoLockRequest)
}
