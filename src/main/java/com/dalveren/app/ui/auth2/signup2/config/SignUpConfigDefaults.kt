package com.dalveren.app.ui.auth2.signup2.config

/**
 * What a sign-up config holds when nothing set it: wallet activation offered, not asked for.
 */
object SignUpConfigDefaults {
    const val defaultEnabled = true
    const val defaultPending = false
}
