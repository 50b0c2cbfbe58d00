package com.dalveren.biometricauth

/**
 * What a biometric prompt shows and whom it tells the outcome; the caller fills it in the
 * builder it hands to the authenticator.
 */
class AuthRequest {
    var title: String = ""
    var subtitle: String = ""
    var description: String = ""
    var negativeText: String = ""
    lateinit var callback: AuthCallback
}
