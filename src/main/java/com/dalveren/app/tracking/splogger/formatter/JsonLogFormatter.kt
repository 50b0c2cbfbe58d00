/*
 * Serializes each log item to a JSON string with the shared Gson instance.
 */
package com.dalveren.app.tracking.splogger.formatter

import android.util.Log
import com.dalveren.app.tracking.splogger.entity.ANFData
import com.dalveren.app.web.WebRegister
import com.dalveren.splogger.formatter.LogFormatter2

class JsonLogFormatter : LogFormatter2 {
    override fun format(item: Any?): String {
        return if (item is Throwable) {
            // A Throwable is turned into its full stack trace text and wrapped in ANFData before
            // serializing.
            val message = Log.getStackTraceString(item)
            WebRegister.GSON.toJson(ANFData(message))
        } else {
            WebRegister.GSON.toJson(item)
        }
    }
}
