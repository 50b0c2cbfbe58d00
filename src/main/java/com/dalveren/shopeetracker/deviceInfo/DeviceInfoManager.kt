package com.dalveren.shopeetracker.deviceInfo

import android.os.Build
import com.dalveren.shopeetracker.ShopeeTracker

/**
 * The device fields every event carries.
 */
object DeviceInfoManager {
    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getBrand(): String = Build.BRAND ?: ""

    fun getModel(): String = Build.MODEL ?: ""

    /** The host's device fingerprint, or "" before the host sets its config. */
    fun getFingerPrint(): String = ShopeeTracker.getConfigOrNull()?.fingerPrint ?: ""
}
