package com.dalveren.app.ui.home.native_home.service

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import org.json.JSONObject

/**
 * Keeps the template_data of a home page response: each template it names goes into
 * [TemplateFileService.cache] under its key, as JSON text. Nothing is kept when the response has
 * no template_data.
 */
class TemplateWriteTask(
    private val templateData: JSONObject?,
    private val callback: NativeHomeCallback,
    private val tracer: NativeHomeApiTrace
) : Runnable {

    override fun run() {
        val data = templateData ?: return
        val keys = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key != "template_version") {
                data.opt(key)?.let { TemplateFileService.cache[key] = it.toString() }
            }
        }
        AppLogger.log(tracer.logPrefix + " templates kept at " + SystemClock.uptimeMillis())
    }
}
