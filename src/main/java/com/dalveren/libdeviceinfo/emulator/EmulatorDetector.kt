package com.dalveren.libdeviceinfo.emulator

import android.content.Context
import android.os.Build

/** Tells an emulator by the build's fingerprint, model, hardware and product names. */
object EmulatorDetector {
    @JvmStatic
    fun isEmulator(context: Context): Boolean = Build.FINGERPRINT.startsWith("generic") ||
        Build.FINGERPRINT.contains("emulator") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for") ||
        Build.HARDWARE.contains("goldfish") ||
        Build.HARDWARE.contains("ranchu") ||
        Build.PRODUCT.contains("sdk")
}
