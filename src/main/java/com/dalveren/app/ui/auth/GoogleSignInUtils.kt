package com.dalveren.app.ui.auth

import android.content.Intent
import com.dalveren.app.google.GoogleAccount

/**
 * Reads the Google sign-in screen's result. Google's sign-in service (play-services-auth) isn't
 * part of this build, so no result carries an account: callers get null and show their
 * sign-in failure message.
 */
object GoogleSignInUtils {
    @JvmStatic
    fun getAccountFromIntent(data: Intent?): GoogleAccount? = null
}
