package com.dalveren.react.sdk.bridge.modules.ui.googlepay

import com.facebook.react.bridge.Promise
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule
import com.dalveren.react.sdk.bridge.modules.base.LifecycleCallbacks

/**
 * Helper for GooglePay.
 *
 * @property environment Environment of Google API.
 * @constructor Create Google Pay Helper
 */
class GooglePayHelper(private val activityProvider: ActivityContext?, private val environment: Int, val requestCode: Int) :
    BaseBridgeModule(), LifecycleCallbacks {

    /**
     * Set by googlePayRequestPayment and resolved by the module's onActivityResult.
     */
    internal var pendingPromise: Promise? = null
    /**
     * Stays null until initPaymentsClient finds a context. The module then reports the client as
     * unavailable.
     */
    internal var paymentsClient: PaymentsClient? = null

    /**
     * Initialize Google Payment Client.
     */
    override fun initPaymentsClient() {
        // Without an activity context the client is left null and no exception is thrown.
        val context = activityProvider?.context
        if (context != null) {
            // The environment value chooses which Google Pay environment the client talks to.
            paymentsClient = Wallet.getPaymentsClient(
                context,
                Wallet.WalletOptions.Builder()
                    .setEnvironment(environment)
                    .build()
            )
        }
    }

    /**
     * On resume, nothing happened in GooglePayHelper.
     *
     */
    override fun onResume() {
        // nothing to do
    }

    /**
     * On pause, nothing happened in GooglePayHelper.
     *
     */
    override fun onPause() {
        // nothing to do
    }
}
