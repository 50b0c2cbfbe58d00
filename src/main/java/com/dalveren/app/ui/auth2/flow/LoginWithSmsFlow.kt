package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Login with a code sent to the phone: the entered code logs the user in through a code login
 * request. A phone with no account can be signed up from here: the set-password page hands its
 * password back to the flow, which registers the phone with the verified code.
 */
class LoginWithSmsFlow(
    activity: Activity,
    phoneNumber: String,
    private val deviceStore: DeviceStore,
    /** The tracker of the page that started the flow; the flow's pop-ups report through it. */
    val tracker: BiTrackerV3
) : PhoneVerificationFlow(activity, phoneNumber, VcodeOperationType.ACCOUNT_LOGIN.value), SetPasswordCallback {

    /** The code login request last sent, which failures are tracked against. */
    var request: VcodeLoginRequest2? = null

    override fun onOtpEntered(otp: String) {
        val loginRequest = VcodeLoginRequest2()
        request = loginRequest
        loginRequest.prepareVcodeLogin(
            AppStore.getInstance(), deviceStore.deviceId, phoneNumber, otp, null, null, otpSeed, true,
            AppUtil.getLoginToken()
        )
    }

    override fun onSetPassword(setPasswordPresenter: SetPasswordPresenter) {
        register(setPasswordPresenter.view().passwordValue)
    }

    override fun onContinue() {
        finish()
    }
}
