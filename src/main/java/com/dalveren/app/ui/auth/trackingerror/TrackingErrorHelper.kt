/*
 * Maps login and signup objects to TrackContext values and reports failed auth API calls to one
 * shared TrackingErrorReporter. The reporter is built on first access to tracker, reading the
 * login/signup error sample rate from the app's setting config store, so the application component
 * must be ready by then. Callers first pick a context with one of the resolve functions, by
 * presenter or flow type, then pass it to trackError with the request and error code. trackError
 * picks the endpoint from the request's class.
 */
package com.dalveren.app.ui.auth.trackingerror

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.PhoneLoginRequest
import com.dalveren.app.network.request.login.UsernameLoginRequest
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.app.tracking.trackingerror.TrackingErrorReporter
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.signup.apple.AppleSignupPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignupPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignupPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignupPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth2.flow.HeaderFlowState
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.otp.OtpFlow
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback

class TrackingErrorHelper {
    companion object {
        @JvmStatic
        val tracker: TrackingErrorReporter
            get() = trackerDelegate

        /**
         * Created once, on the first read of tracker, and reused after that, so the sample rate
         * read at that moment stays fixed for the process.
         */
        private val trackerDelegate: TrackingErrorReporter by lazy {
            val component = ShopeeApplication.get().component
            val settingConfigStore = component.settingConfigStore()
            TrackingErrorReporter(settingConfigStore.loginSignupErrorTrackingSampleRate)
        }

        @JvmStatic
        fun resolveConnectContext(presenter: ThirdPartySignupPresenter): TrackContext {
            // A presenter matching none of the four subclasses yields UNKNOWN.
            return when (presenter) {
                is FacebookSignupPresenter -> TrackContext.CONNECT_TO_FACEBOOK
                is GoogleSignupPresenter -> TrackContext.CONNECT_TO_GOOGLE
                is AppleSignupPresenter -> TrackContext.CONNECT_TO_APPLE
                is LineSignupPresenter -> TrackContext.CONNECT_TO_LINE
                else -> TrackContext.UNKNOWN
            }
        }

        @JvmStatic
        fun resolveOtpContext(delegate: OtpFlow): TrackContext {
            // Checks run in order, so a delegate that is both a SignUpFlow and a HeaderFlowState
            // maps to SIGN_UP_WITH_SMS.
            return when (delegate) {
                is SignUpFlow -> TrackContext.SIGN_UP_WITH_SMS
                is LoginWithSmsFlow -> TrackContext.LOGIN_WITH_SMS
                is HeaderFlowState -> TrackContext.LOGIN_WITH_PASSWORD
                else -> TrackContext.UNKNOWN
            }
        }

        @JvmStatic
        fun resolvePasswordContext(delegate: SetPasswordCallback): TrackContext {
            // Only the sign-up and SMS-login flows get a specific context here, and any other
            // callback gives UNKNOWN.
            return when (delegate) {
                is SignUpFlow -> TrackContext.SIGN_UP_WITH_SMS
                is LoginWithSmsFlow -> TrackContext.LOGIN_WITH_SMS
                else -> TrackContext.UNKNOWN
            }
        }

        @JvmStatic
        fun trackError(trackContext: TrackContext, request: ProtocolRequest?, errorCode: Int) {
            when (errorCode) {
                // These three codes are dropped without any report.
                35, 77, 98 -> {
                    // ignore
                }
                else -> {
                    // A null request is not reported either, since no endpoint can be chosen for
                    // it.
                    if (request == null) return
                    // Three login request classes share CMD_LOGIN, and any other request class is
                    // still reported, under UNKNOWN.
                    val trackEndpoint = when (request) {
                        is LoginRequest,
                        is UsernameLoginRequest,
                        is PhoneLoginRequest -> TrackEndpoint.CMD_LOGIN
                        is VcodeLoginRequest2 -> TrackEndpoint.CMD_VCODE_APP_LOGIN
                        else -> TrackEndpoint.UNKNOWN
                    }
                    // If no earlier call has done so, this first use of tracker builds the
                    // reporter.
                    tracker.trackApi(trackContext, trackEndpoint, errorCode)
                }
            }
        }
    }
}
