package com.dalveren.app.ui.auth2.otp

import android.os.SystemClock

/**
 * What the OTP page keeps while one sign-in goes on, beyond the page itself: when the last code was
 * sent, so that the page, opened again, goes on with the same resend countdown. Cleared once the
 * flow has finished.
 */
object OtpState {
    /** Seconds between two sends of a code. */
    const val RESEND_COOLDOWN_SECONDS = 60

    /** SystemClock.elapsedRealtime() of the last send, 0 before the first. */
    var lastSentAt = 0L

    /** How many codes were sent after the first. */
    var resendCount = 0

    fun markSent() {
        lastSentAt = SystemClock.elapsedRealtime()
    }

    /** Seconds left before a new code may be asked for, 0 when it may be now. */
    fun cooldownLeft(): Int {
        if (lastSentAt == 0L) return 0
        val passed = ((SystemClock.elapsedRealtime() - lastSentAt) / 1000).toInt()
        return (RESEND_COOLDOWN_SECONDS - passed).coerceAtLeast(0)
    }

    fun clear() {
        lastSentAt = 0L
        resendCount = 0
    }
}
