/*
 * Bridges Google Pay to React Native: one method asks whether the user can pay, the other opens
 * the payment sheet and reports its outcome later. Both use the helper built by initHelper and its
 * paymentsClient, and both parse params with Gson into request objects whose requestJson is handed
 * to the Wallet API as a JSON string. The availability check answers from a task completion
 * listener, while the payment request stores its promise in helper.pendingPromise and lets
 * AutoResolveHelper open the sheet; onActivityResult later matches the request code and resolves
 * that stored promise. Promises are only resolved, with errors encoded as DataResponse error JSON.
 */
package com.dalveren.react.sdk.bridge.modules.ui.googlepay

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.GsonUtil
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse
import java.lang.reflect.Type

/**
 * Bridge Module for GooglePay.
 *
 * @constructor Create Google Pay module
 *
 */
@ReactModule(name = "GAGooglePay")
class GooglePayModule(
    reactContext: ReactApplicationContext,
    private val environment: Int,
    private val googlePayRequestCode: Int
) : ReactBaseActivityResultModule<GooglePayHelper>(reactContext) {

    /**
     * googlePayRequestCode is the code the payment sheet is launched with and also the one
     * onActivityResult compares against, since both sides read it from helper.requestCode.
     */
    override fun initHelper(activityContext: ActivityContext?): GooglePayHelper {
        return GooglePayHelper(
            activityContext,
            environment,
            googlePayRequestCode
        )
    }

    override fun getName(): String {
        return "GAGooglePay"
    }

    /**
     * Check status of Google Pay method.
     *
     * @param params Request parameters of google pay availability.
     * @param promise Callback
     */
    @com.facebook.react.bridge.ReactMethod
    fun googlePayAvailability(params: String, promise: Promise) {
        // Get request from react-native in the right format
        try {
            // An exception from parsing, from building the IsReadyToPayRequest or from calling the
            // client lands in the outer catch and is resolved as an error carrying its toString().
            val gson = GsonUtil.GSON
            val googlePayAvailabilityRequest: Any? =
                gson.fromJson(params, GooglePayAvailabilityRequest::class.java as Type)
            val request = GooglePayAvailabilityRequest::class.java.cast(googlePayAvailabilityRequest)

            val helper = getHelper()
            if (helper != null) {
                helper.paymentsClient?.let {
                    val googlePayReadyToPayRequest =
                        IsReadyToPayRequest.fromJson(request.requestJson.toString())
                    val task: Task<Boolean>? =
                        it.isReadyToPay(googlePayReadyToPayRequest)

                    // addOnCompleteListener returns the task, so this test is true whenever a task
                    // existed; the listener then owns the promise and the method returns. When the
                    // helper, its paymentsClient or the task is null, control falls through to the
                    // error response below.
                    if (task?.addOnCompleteListener { completedTask ->
                        try {
                            // Passing ApiException::class.java makes getResult rethrow a failed
                            // task's ApiException, which the inner catch turns into an error
                            // response; a true or false answer is wrapped as a success.
                            val result: Boolean? = completedTask.getResult(ApiException::class.java)
                            if (result != null) {
                                val response =
                                    DataResponse.success(GooglePayAvailabilityResponse(result))
                                promise.resolve(response.toJson())
                            } else {
                                val response =
                                    DataResponse.error<Any>("Result from isReadyToPay task is null.")
                                promise.resolve(response.toJson())
                            }
                        } catch (e: Exception) {
                            val response = DataResponse.error<Any>(e.toString())
                            promise.resolve(response.toJson())
                        }
                    } != null) {
                        return
                    }
                }
            }

            val response = DataResponse.error<Any>("Either GooglePayHelper or Payments Client in it is null.")
            promise.resolve(response.toJson())
        } catch (e: Exception) {
            val response = DataResponse.error<Any>(e.toString())
            promise.resolve(response.toJson())
        }
    }

    /**
     * Show Payment Sheet where user can choose payment method and finish the transaction.
     *
     * @param params Request parameters of checkout.
     * @param promise Callback
     */
    @com.facebook.react.bridge.ReactMethod
    fun googlePayRequestPayment(reactTag: Int, params: String, promise: Promise) {
        if (!isMatchingReactTag(reactTag)) {
            return
        }

        try {
            val gson = GsonUtil.GSON
            val googlePayAvailabilityRequest: Any? =
                gson.fromJson(params, GooglePayRequestPaymentRequest::class.java as Type)
            val request =
                GooglePayRequestPaymentRequest::class.java.cast(googlePayAvailabilityRequest)

            // The PaymentDataRequest is built before the activity check, so an exception while
            // building it is reported through the catch even when no activity is present.
            val paymentDataRequest = PaymentDataRequest.fromJson(request.requestJson.toString())
            val activity = currentActivity
            if (activity != null) {
                run {
                    val helper = getHelper()
                    if (helper != null) {
                        val paymentClient = helper.paymentsClient
                        if (paymentClient != null) {
                            // The promise is stored before the sheet starts because the outcome
                            // arrives through onActivityResult, which resolves whichever promise
                            // is stored at that time. A second call before the first finishes
                            // replaces the stored promise.
                            helper.pendingPromise = promise

                            val paymentDataTask =
                                paymentClient.loadPaymentData(paymentDataRequest)

                            // resolveTask shows whatever UI the task needs on this activity and
                            // delivers the outcome to onActivityResult under helper.requestCode.
                            AutoResolveHelper.resolveTask(
                                paymentDataTask,
                                activity,
                                helper.requestCode
                            )
                        } else {
                            val response = DataResponse.error<Any>("Payments Client in GooglePayHelper is null.")
                            promise.resolve(response.toJson())
                        }
                    } else {
                        val response = DataResponse.error<Any>("GooglePayHelper is null.")
                        promise.resolve(response.toJson())
                    }
                }
            } else {
                // Thrown only to reach the catch below, so a missing activity is resolved as an
                // error whose text is this exception's toString().
                throw IllegalArgumentException("Required value was null.")
            }
        } catch (e: Exception) {
            val response = DataResponse.error<Any>(e.toString())
            promise.resolve(response.toJson())
        }
    }

    /**
     * {@inheritDoc}.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val helper = getHelper()
        // Results for other request codes are ignored here, and nothing is resolved when no
        // promise is stored.
        if (helper != null && requestCode == helper.requestCode) {
            try {
                helper.pendingPromise?.let {
                    val response: GooglePayRequestPaymentResponse
                    // Every known result code yields a success DataResponse whose payload
                    // describes the outcome: RESULT_OK gives success(paymentData), or dataNull
                    // when the intent, the data or that success value is null. RESULT_ERROR gives
                    // the intent's status, or statusNull. RESULT_CANCELED gives cancelled.
                    response = when (resultCode) {
                        Activity.RESULT_OK -> {
                            intent?.let {
                                val paymentData = PaymentData.getFromIntent(intent)
                                if (paymentData == null) {
                                    GooglePayRequestPaymentResponse.dataNull()
                                } else {
                                    GooglePayRequestPaymentResponse.success(paymentData)
                                        ?: GooglePayRequestPaymentResponse.dataNull()
                                }
                            } ?: GooglePayRequestPaymentResponse.dataNull()
                        }
                        AutoResolveHelper.RESULT_ERROR -> {
                            val status = AutoResolveHelper.getStatusFromIntent(intent)
                            if (status == null) {
                                GooglePayRequestPaymentResponse.statusNull()
                            } else {
                                GooglePayRequestPaymentResponse.error(status)
                                    ?: GooglePayRequestPaymentResponse.statusNull()
                            }
                        }
                        Activity.RESULT_CANCELED -> {
                            GooglePayRequestPaymentResponse.cancelled()
                        }
                        else -> {
                            // An unknown code throws so that the catch resolves the stored promise
                            // with an error response instead.
                            throw IllegalArgumentException("Result code is neither Activity.RESULT_OK nor Activity.RESULT_CANCELED or AutoResolveHelper.RESULT_ERROR.")
                        }
                    }

                    it.resolve(DataResponse.success(response).toJson())
                }
            } catch (e: Exception) {
                helper.pendingPromise?.let {
                    it.resolve(DataResponse.error<Any>(e.toString()).toJson())
                }
            }
        }
    }

    /**
     * {@inheritDoc}.
     */
    override fun onNewIntent(intent: Intent?) {
        // not used
    }

    companion object {
        private const val TAG = "GooglePayModule"
    }
}
