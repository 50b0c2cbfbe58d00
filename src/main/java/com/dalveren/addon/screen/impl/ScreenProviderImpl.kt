/*
 * Applies screen changes directly to an Activity's window: brightness overrides go through the
 * window's layout attributes, and auto-lock toggles FLAG_KEEP_SCREEN_ON.
 */
package com.dalveren.addon.screen.impl

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.addon.screen.proto.BrightnessRequest

class ScreenProviderImpl() : DeviceScreenProvider {
    override fun resetBrightness(activity: Activity) {
        activity.window.run {
            val params = attributes
            // Set negative value to resume back to normal brightness
            params.screenBrightness = -1F
            // Reassigning attributes is what makes the window apply the changed params; editing
            // the object alone does not update the window.
            attributes = params
        }
    }

    override fun setBrightness(activity: Activity, data: BrightnessRequest) {
        // A value such as 1.2 fails here with IllegalArgumentException before the window is
        // touched.
        require(data.brightness in 0F..1F) {
            "brightness must be between 0.0 to 1.0 (inclusive)"
        }

        activity.window.run {
            val params = attributes
            params.screenBrightness = data.brightness
            attributes = params
        }
    }

    override fun setAutoLock(context: Context, data: AutoLockRequest) {
        // Throws ClassCastException when the context is not an Activity.
        val window = (context as Activity).window
        // Enabled auto-lock clears the flag so the system timeout can turn the screen off;
        // disabled keeps the screen on.
        if (data.isEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
