package com.dalveren.app.manager

import android.content.Context
import java.security.SecureRandom

/**
 * App-wide helpers bound to the application. generateKey makes a fresh random key of letters and
 * digits, such as the key the log files are encrypted with.
 */
class AppManager2(val context: Context) {

    fun generateKey(length: Int): String {
        val random = SecureRandom()
        val key = StringBuilder(length)
        repeat(length) {
            key.append(KEY_CHARS[random.nextInt(KEY_CHARS.length)])
        }
        return key.toString()
    }

    private companion object {
        const val KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
