/*
 * Runs a Google Pay payment request for the web bridge in two steps. First, onBridgeCalled parses
 * the request JSON into a PaymentDataRequest and hands the loadPaymentData task to
 * AutoResolveHelper, which reports back under requestCode. Second, the host activity must route
 * onActivityResult here, where the result code is mapped to a response and sent. The requestCode
 * field links the two calls, so it must not clash with other request codes used by the host.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse

class GooglePayRequestPaymentModule(context: Context, environment: Int, private val requestCode: Int) :
    BaseBridgeModule<GooglePayRequestPaymentRequest, BridgeResponse<GooglePayRequestPaymentResponse>>(context, GooglePayRequestPaymentRequest::class.java, BridgeResponse::class.java as Class<BridgeResponse<GooglePayRequestPaymentResponse>>) {

    private val paymentsClientLazy: Lazy<PaymentsClient> = lazy {
        val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(environment).build()
        Wallet.getPaymentsClient((context as Activity), walletOptions)
    }

    /**
     * Results carrying any other request code are ignored and produce no response.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            try {
                // Example: RESULT_OK with a null Intent or unreadable payment data yields
                // dataNull; RESULT_CANCELED yields cancelled; an unknown code throws, and the
                // catch sends an error response.
                val response = when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let {
                            PaymentData.getFromIntent(it)?.let { paymentData ->
                                GooglePayRequestPaymentResponse.success(paymentData)
                            }
                        } ?: GooglePayRequestPaymentResponse.dataNull()
                    }
                    Activity.RESULT_CANCELED -> GooglePayRequestPaymentResponse.cancelled()
                    AutoResolveHelper.RESULT_ERROR -> {
                        // A null status here yields statusNull rather than an exception.
                        val status: Status? = AutoResolveHelper.getStatusFromIntent(data)
                        status?.let {
                            GooglePayRequestPaymentResponse.error(it)
                        } ?: GooglePayRequestPaymentResponse.statusNull()
                    }
                    else -> throw IllegalArgumentException("Result code is neither Activity.RESULT_OK nor Activity.RESULT_CANCELED or AutoResolveHelper.RESULT_ERROR.")
                }
                // Cancel and wallet-error outcomes also go out through BridgeResponse.success;
                // only thrown exceptions produce BridgeResponse.error.
                sendResponse(BridgeResponse.success(response))
            } catch (exception: Exception) {
                sendResponse(BridgeResponse.error(exception.toString()))
            }
        }
    }

    override fun onBridgeCalled(data: GooglePayRequestPaymentRequest?) {
        // A null request or null requestJson does nothing and sends no response.
        data?.let {
            try {
                it.requestJson?.toString()?.let { requestJson ->
                    val paymentDataRequest = PaymentDataRequest.fromJson(requestJson)
                    val task = paymentsClientLazy.value.loadPaymentData(paymentDataRequest)
                    // No response is sent here; the outcome arrives later through
                    // onActivityResult. A non-Activity context makes the cast throw, which the
                    // catch reports.
                    AutoResolveHelper.resolveTask(task, (context as Activity), requestCode)
                }
            } catch (exception: Exception) {
                sendResponse(BridgeResponse.error(exception.toString()))
            }
        }
    }

    override fun getModuleName(): String {
        return "googlePayRequestPayment"
    }
}
