package com.dalveren.app.util.datapoint.module

import android.content.Context
import android.os.Build
import com.google.gson.JsonObject
import java.util.Locale
import java.util.TimeZone

/** Collects the device's data points that pages upload with their requests: model, system, screen, locale. */
class DeviceInfoDataProvider(private val context: Context) {

    /** The data points as a JSON object text. */
    fun getDeviceInfo(): String {
        val metrics = context.resources.displayMetrics
        val info = JsonObject()
        info.addProperty("brand", Build.BRAND)
        info.addProperty("model", Build.MODEL)
        info.addProperty("os_version", Build.VERSION.RELEASE)
        info.addProperty("sdk_int", Build.VERSION.SDK_INT)
        info.addProperty("screen_width", metrics.widthPixels)
        info.addProperty("screen_height", metrics.heightPixels)
        info.addProperty("density", metrics.density)
        info.addProperty("locale", Locale.getDefault().toString())
        info.addProperty("timezone", TimeZone.getDefault().id)
        return info.toString()
    }
}
