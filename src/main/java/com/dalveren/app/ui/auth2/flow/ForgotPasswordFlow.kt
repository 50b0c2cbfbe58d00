package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * A forgotten password, recovered by phone: a code for a password reset goes to the phone, and the
 * entered code logs the user in through a code login request. [isLoggedIn] tells whether the user
 * started it while logged in (from the account settings) rather than from the login page.
 */
class ForgotPasswordFlow(
    activity: Activity,
    phoneNumber: String,
    private val deviceStore: DeviceStore,
    val isLoggedIn: Boolean
) : PhoneVerificationFlow(activity, phoneNumber, VcodeOperationType.ACCOUNT_FORGET_PASSWORD.value) {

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
}
