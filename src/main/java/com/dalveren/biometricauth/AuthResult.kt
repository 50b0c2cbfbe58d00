package com.dalveren.biometricauth

/**
 * One outcome of a fingerprint reading: success, a failed match, a hint while reading, or an
 * error that ends the prompt (with the platform's error code).
 */
sealed class AuthResult {
    object Success : AuthResult()

    object Failed : AuthResult()

    sealed class Help : AuthResult() {
        object Partial : Help()
        object Insufficient : Help()
        object ImagerDirty : Help()
        object TooSlow : Help()
        object TooFast : Help()
        object OtherHelp : Help()
    }

    sealed class ErrorCode(@JvmField val code: Int, @JvmField val message: String) : AuthResult() {
        object HardwareUnavailable : ErrorCode(1, "The fingerprint hardware is not available.")
        object UnableToProcess : ErrorCode(2, "The fingerprint could not be processed.")
        object Timeout : ErrorCode(3, "Fingerprint reading timed out.")
        object NoSpace : ErrorCode(4, "Not enough storage to complete the operation.")
        object Canceled : ErrorCode(5, "Fingerprint reading was canceled.")
        object Lockout : ErrorCode(7, "Too many attempts. Try again later.")
        object LockoutPermanent : ErrorCode(9, "Too many attempts. Fingerprint sensor disabled.")
        object UserCanceled : ErrorCode(10, "Fingerprint reading was canceled by the user.")
        object NoFingerprints : ErrorCode(11, "No fingerprints are enrolled.")
        object HardwareNotPresent : ErrorCode(12, "The device does not have a fingerprint sensor.")
        object LockedOut : ErrorCode(7, "Too many attempts. Try again later.")
        object OtherError : ErrorCode(-1, "Fingerprint reading failed.")
    }
}
