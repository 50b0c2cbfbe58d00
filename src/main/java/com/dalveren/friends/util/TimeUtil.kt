/*
 * Formats epoch milliseconds in the default locale and time zone; for example, 0 gives 1970-01-01
 * 00:00:00 in UTC.
 */
package com.dalveren.friends.util

import java.text.SimpleDateFormat
import java.util.Date

object TimeUtil {
    fun timestampToDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(timestamp))
    }
}
