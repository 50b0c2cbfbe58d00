package com.dalveren.luban.common.utils.system

import android.os.Build
import android.os.Process
import com.dalveren.luban.base.logger.Logger2

internal object Is64BitProvider : () -> Boolean {
    override fun invoke(): Boolean {
        // Process.is64Bit is only available from API 23.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Process.is64Bit()
        } else {
            // Before API 23, fall back to the primary ABI.
            try {
                // A missing value counts as not 64-bit.
                @Suppress("DEPRECATION")
                Build.CPU_ABI?.contains("64") == true
            } catch (e: Exception) {
                Logger2.logThrowable("SystemInfo", e)
                false
            }
        }
    }
}
