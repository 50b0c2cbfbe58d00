package com.dalveren.app.util

/** Constants the sign-in screens share. */
object CommonConst {
    /**
     * Where Apple's sign-in posts its answer (response_mode=form_post); the sign-in screen reads
     * the form instead of sending it. It is on the app's own web host.
     */
    const val APPLE_REDIRECT_URL = "https://acmeapp.example/buyer/login/apple"
}
