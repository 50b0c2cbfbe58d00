/*
 * Formats a Date as a UTC timestamp string, keeping one SimpleDateFormat per thread because that
 * class is not thread-safe.
 */
package com.dalveren.luban.common.utils.date

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object PortalDateFormatter {
    @JvmField
    val utcFormatter = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            val timeZone = TimeZone.getTimeZone("UTC")
            // Locale.US keeps the digits ASCII on any device locale, and the literal 'Z' is only
            // accurate because the zone is forced to UTC.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                this.timeZone = timeZone
            }
            return dateFormat
        }
    }

    @JvmStatic
    fun toPortalString(date: Date): String = utcFormatter.get()?.format(date)
        ?: throw IllegalStateException("Unable to find valid dateformatter")
}
