package com.dalveren.app.ui.auth2.signup2.config

/**
 * Sign-up settings: [useSignUp2] picks the newer sign-up screen for the whole app; an instance
 * carries the wallet-activation choice of one sign-up ([useConfiguredFlow]: follow this config
 * rather than the form's checkbox, [enabled]: activation offered, [pending]: the user asked for
 * it), handed on when the app restarts after sign-up.
 */
class SignUpConfig(
    @JvmField val useConfiguredFlow: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val pending: Boolean
) {
    companion object {
        @JvmStatic
        var useSignUp2: Boolean = SignUpConfigDefaults.defaultEnabled

        @JvmStatic
        fun current(): SignUpConfig =
            SignUpConfig(false, SignUpConfigDefaults.defaultEnabled, SignUpConfigDefaults.defaultPending)
    }
}
