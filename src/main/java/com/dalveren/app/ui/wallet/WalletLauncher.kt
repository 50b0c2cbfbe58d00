package com.dalveren.app.ui.wallet

import android.app.Activity
import com.dalveren.app.util.CONST
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator2

/**
 * Opens the wallet activation page after a sign-up when the user asked for it.
 */
interface WalletLauncher {
    /** Whether the activation page is to be opened. */
    fun computeFlowActive(): Boolean

    fun startFlow(activity: Activity, navigator: Navigator2) {
        if (computeFlowActive()) {
            navigator.navigateTo(activity, NavigationPath.ofPath(WALLET_PAGE_URL))
        }
    }

    companion object {
        const val WALLET_PAGE_URL = CONST.URL_BASE + "buyer/wallet/"
    }
}
