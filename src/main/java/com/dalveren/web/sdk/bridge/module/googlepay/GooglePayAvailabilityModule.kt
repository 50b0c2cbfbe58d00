/*
 * Answers the web bridge's Google Pay availability query. The request JSON is parsed into an
 * IsReadyToPayRequest and passed to a lazily created PaymentsClient. IsReadyToPayListener sends
 * the result back later through this module. Errors from parsing or starting the call are sent at
 * once as error responses.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse

class GooglePayAvailabilityModule(context: Context, environment: Int) :
    BaseBridgeModule<GooglePayAvailabilityRequest, BridgeResponse<GooglePayAvailabilityResponse>>(context, GooglePayAvailabilityRequest::class.java, BridgeResponse::class.java as Class<BridgeResponse<GooglePayAvailabilityResponse>>) {

    /**
     * Built on first use; if context is not an Activity, the cast throws inside onBridgeCalled's
     * try and becomes an error response.
     */
    private val paymentsClientLazy: Lazy<PaymentsClient> = lazy {
        val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(environment).build()
        Wallet.getPaymentsClient((context as Activity), walletOptions)
    }

    override fun onBridgeCalled(data: GooglePayAvailabilityRequest?) {
        try {
            // A null request or null requestJson sends no response at all.
            data?.requestJson?.toString()?.let {
                val request = IsReadyToPayRequest.fromJson(it)
                paymentsClientLazy.value.isReadyToPay(request).addOnCompleteListener(IsReadyToPayListener<Boolean>(this))
            }
        } catch (exception: Exception) {
            sendResponse(BridgeResponse.error(exception.toString()))
        }
    }

    override fun getModuleName(): String {
        return "googlePayAvailability"
    }
}
