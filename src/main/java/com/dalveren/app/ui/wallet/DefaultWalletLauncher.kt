package com.dalveren.app.ui.wallet

/**
 * Follows the sign-up form's checkbox: active when it was ticked ([pendingFlag]) or an earlier
 * sign-up left the flow asked for ([cachedFlag]).
 */
class DefaultWalletLauncher(private val pendingFlag: Boolean, private val cachedFlag: Boolean?) : WalletLauncher {
    override fun computeFlowActive(): Boolean = pendingFlag || cachedFlag == true
}
