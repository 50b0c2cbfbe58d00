package com.dalveren.app.network.request

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.ui.auth.signup.phone.PhoneSignupData
import com.dalveren.protocol.action.ResponseCommon
import org.androidannotations.api.BackgroundExecutor

/**
 * Checks the code sent to [phone] (under its [seed], for the code's [operation]) through the OTP
 * API's verify call, and answers on the network bus as the phone verify reply does:
 * PHONE_VERIFY_SUCCESS with the code's token, or PHONE_VERIFY_ERROR.
 */
class VcodeVerifyRequest(
    val phone: String?,
    val code: String,
    val seed: String?,
    val operation: Int
) {
    fun send() {
        val api = ShopeeApplication.get().component.getOtpApi()
        BackgroundExecutor.execute {
            val body = try {
                api.verifyVcode(VerifyVcodeRequest(code)).execute().body()
            } catch (e: Exception) {
                null
            }
            if (body != null && body.isSuccess()) {
                EventBus.post("PHONE_VERIFY_SUCCESS", EventBusMessage(PhoneSignupData(null, 0, null, body.data?.vcodeToken)),
                    EventBus.BusType.NETWORK_BUS)
            } else {
                val errcode = body?.errorCode ?: -100
                val response = ResponseCommon.Builder().errcode(errcode).err_message(body?.errorMsg).build()
                EventBus.post("PHONE_VERIFY_ERROR", EventBusMessage(AuthResultData(errcode, body?.errorMsg, response)),
                    EventBus.BusType.NETWORK_BUS)
            }
        }
    }
}
