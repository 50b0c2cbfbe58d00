/*
 * Sends a verification-code request built from four mutable fields and reports the outcome on the
 * event bus. Success posts sendOtpSuccess with OtpSentData; failure posts sendOtpFail with
 * AuthResultData. Set otpType, deliveryChannel, useRetry and target before execute. The HTTP call
 * runs synchronously on the calling thread. Thrown exceptions are reported through sendOtpFail as
 * well.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.SendVcodeRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.processors.login.OtpSentData
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ResponseCommon

class SendOtpV4Interactor(
    private val dataEventBus: EventBus,
    private val otpV4Api: OtpApi,
) : BaseInteractor(dataEventBus) {

    override fun getName() = "SendOtpV4Interactor"

    var otpType: Int = 0
    var deliveryChannel: Int = 0
    var useRetry: Boolean = false
    var target: String = ""

    override fun execute() {
        // Zero counts as unset. If either value is left at its default, the method returns without
        // a request or any event.
        if (otpType == 0 || deliveryChannel == 0) {
            return
        }

        val sendVcodeRequest = SendVcodeRequest(otpType, deliveryChannel, useRetry, target)

        try {
            val response = otpV4Api.sendVcode(sendVcodeRequest).execute()
            val responseBody = response.body()
            AppLogger.log("send otp response : $responseBody error ${responseBody?.errorCode}")

            // Without a body, errorCode becomes -1, the same code the exception branch reports.
            val errorCode = responseBody?.errorCode ?: -1
            // Missing response data falls back to the requested channel. For example, sending with
            // deliveryChannel 2 and getting no data gives availableChannel [2] and
            // otpDeliveryChannel 2.
            val availableChannel = responseBody?.data?.availableChannels?.asList()
                ?: listOf(deliveryChannel)
            val otpDeliveryChannel = responseBody?.data?.deliveryChannel ?: deliveryChannel
            // Both HTTP success and the body's own isSuccess are required. A 2xx response whose
            // body reports failure goes to the fail branch carrying the body's errorCode.
            if (response.isSuccessful && responseBody?.isSuccess() == true) {
                val loginSuccess = OtpSentData(
                    contact = null,
                    isPhone = true,
                    otpDeliveryChannel = otpDeliveryChannel,
                    otpAvailableChannels = availableChannel,
                    target = "",
                    seed = responseBody.data!!.seed,
                )
                // data is set before post, so listeners reading the event see this result.
                dataEventBus.getEvents().sendOtpSuccess.data = loginSuccess
                dataEventBus.getEvents().sendOtpSuccess.post()
            } else {
                // The ResponseCommon carries the error code and channels, so listeners can offer
                // the other available delivery channels.
                val loginFail = AuthResultData(
                    errorCode,
                    responseBody?.errorMsg,
                    ResponseCommon.Builder()
                        .errcode(errorCode)
                        .otp_delivery_channel(otpDeliveryChannel)
                        .otp_available_channels(availableChannel)
                        .build(),
                )

                dataEventBus.getEvents().sendOtpFail.data = loginFail
                dataEventBus.getEvents().sendOtpFail.post()
            }
        } catch (e: Exception) {
            // Any exception is reported as errorCode -1 with a null message and a null
            // ResponseCommon. A bodiless response, by contrast, still carries a ResponseCommon.
            val loginFailByNetwork = AuthResultData(
                -1,
                null,
                null,
            )
            dataEventBus.getEvents().sendOtpFail.data = loginFailByNetwork
            dataEventBus.getEvents().sendOtpFail.post()
        }
    }
}
