package com.dalveren.biometricauth.legacy

import com.dalveren.app.apm.network.tcp.AppUtil.authenticate
import com.dalveren.biometricauth.AuthRequest
import com.dalveren.biometricauth.BiometricAuthenticator

class LegacyBiometricAuth : BiometricAuthenticator {
    override fun setResultCallback(requestBuilder: (AuthRequest) -> Unit) {
        authenticate(this, requestBuilder)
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
