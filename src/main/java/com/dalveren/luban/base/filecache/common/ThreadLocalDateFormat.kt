/*
 * Gives each thread its own SimpleDateFormat for one pattern, since that class is not thread-safe,
 * and formats the current time.
 */
package com.dalveren.luban.base.filecache.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ThreadLocalDateFormat(private val pattern: String) : ThreadLocal<SimpleDateFormat>() {

    fun formatNow(): String = get()!!.format(Date())

    /**
     * Built on a thread's first get, using the default locale at that moment.
     */
    override fun initialValue(): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
}
