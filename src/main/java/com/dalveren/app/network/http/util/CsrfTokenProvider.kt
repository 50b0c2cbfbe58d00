package com.dalveren.app.network.http.util

import java.security.SecureRandom

/**
 * The CSRF token that unsafe requests to the mall send in the X-CSRFToken header: made once on
 * first use and made anew on refresh, update (after a login) and reset.
 */
object CsrfTokenProvider {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private const val LENGTH = 32
    private val random = SecureRandom()

    @Volatile
    private var token: String? = null

    fun getToken(): String = token ?: fetchToken()

    @Synchronized
    fun fetchToken(): String {
        return token ?: newToken().also { token = it }
    }

    /** Makes a new token when forced to, or when none is made yet. */
    @Synchronized
    fun refresh(force: Boolean) {
        if (force || token == null) {
            token = newToken()
        }
    }

    fun update() {
        refresh(true)
    }

    /** Drops the token; the next request makes a new one. */
    @Synchronized
    fun reset() {
        token = null
    }

    private fun newToken(): String {
        val builder = StringBuilder(LENGTH)
        repeat(LENGTH) { builder.append(CHARS[random.nextInt(CHARS.length)]) }
        return builder.toString()
    }
}
