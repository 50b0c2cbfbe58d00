package com.dalveren.biometricauth.legacy

import com.dalveren.biometricauth.AuthRequest
import com.dalveren.biometricauth.BiometricAuthenticator

class LegacyBiometricAuth : BiometricAuthenticator {
    override fun setResultCallback(requestBuilder: (AuthRequest) -> Unit) {
        // The builder fills a new request, which is then authenticated, as the app's authenticate helper does.
        authenticate(AuthRequest().apply(requestBuilder))
    }

    /**
     * Always fails through the request's callback with code 12, so callers get an error, never a
     * result.
     */
    override fun authenticate(authRequest: AuthRequest) {
        authRequest.callback.onError(12, "The device does not have a biometric sensor.")
    }

    override fun isSupported(): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
