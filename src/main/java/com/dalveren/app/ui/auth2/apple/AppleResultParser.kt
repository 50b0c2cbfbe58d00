/*
 * Turns the result that AppleAuthActivity delivers into AppleAuthData, or null when there is
 * nothing to sign in with. A cancellation, either RESULT_CANCELED or the user_cancelled_authorize
 * error, returns null quietly. Every other failure is reported to the tracking helper and shows a
 * system error toast before returning null.
 */
package com.dalveren.app.ui.auth2.apple

import android.app.Activity
import android.content.Intent
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.ErrorToastUtils

fun parseResult(resultCode: Int, data: Intent?): AppleAuthData? {
    val trackEndpoint = TrackEndpoint.APPLE_SDK_CONNECT
    val trackContext = TrackContext.CONNECT_TO_APPLE
    // Read once for all branches. Only the error path fills KEY_ERROR, so when a RESULT_OK intent
    // fails to parse, the report carries a null message.
    val error = data?.getStringExtra("KEY_ERROR")

    return when {
        resultCode == Activity.RESULT_CANCELED -> null
        // Result code 3 marks an authorization error
        resultCode == 3 -> {
            if (error == "user_cancelled_authorize") {
                // Cancelled by the user: no error toast
                null
            } else {
                TrackingErrorHelper.tracker.reportSdk(trackContext, trackEndpoint, null, error)
                ErrorToastUtils.showSystemErrorToast()
                null
            }
        }
        resultCode == Activity.RESULT_OK -> {
            // A null intent, or a missing code or id token, becomes null through runCatching, and
            // the next check reports it as a failure. First and last names may be null.
            val authData = data?.let {
                runCatching {
                    AppleAuthData(
                        code = requireNotNull(it.getStringExtra("KEY_CODE")),
                        idToken = requireNotNull(it.getStringExtra("KEY_ID_TOKEN")),
                        firstName = it.getStringExtra("KEY_FIRST_NAME"),
                        lastName = it.getStringExtra("KEY_LAST_NAME"),
                    )
                }.getOrNull()
            }
            if (authData == null) {
                TrackingErrorHelper.tracker.reportSdk(trackContext, trackEndpoint, null, error)
                ErrorToastUtils.showSystemErrorToast()
            }
            authData
        }
        else -> {
            TrackingErrorHelper.tracker.reportSdk(trackContext, trackEndpoint, null, error)
            ErrorToastUtils.showSystemErrorToast()
            null
        }
    }
}
