package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * A password login that the server asks to confirm with a code: [mToken] is the token of the
 * password step, and the code the user enters completes the login through a token login request.
 */
class HeaderFlowState(
    activity: Activity,
    phoneNumber: String,
    private val mToken: String?,
    private val deviceStore: DeviceStore
) : PhoneVerificationFlow(activity, phoneNumber, VcodeOperationType.ACCOUNT_LOGIN.value) {

    /** The user's answer to the flow's last dialog: 1 confirm, 3 cancel. */
    var userResponse = 0

    /** The token login request last sent, which failures are tracked against. */
    var request: VcodeLoginRequest2? = null

    override fun onOtpEntered(otp: String) {
        val loginRequest = VcodeLoginRequest2()
        request = loginRequest
        loginRequest.prepareVcodeTokenLogin(AppStore.getInstance(), deviceStore.deviceId, otp, otpSeed, mToken, 1, loginRequest.requestId.asString())
    }
}
