package com.dalveren.app.ui.base.legacydelegate

import android.os.Build
import com.dalveren.app.network.NetworkManager
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Both callbacks do the same thing: dismiss the dialog, disable NetworkManager, then open the app
 * store by device brand.
 */
class SunmiDialogCallback(val host: LegacyDialogHost) : MaterialDialog.ButtonCallback() {
    override fun onNegative(dialog: MaterialDialog) {
        dialog.dismiss()
        NetworkManager.getInstance().setEnabled(false)
        // Sunmi devices open their own store
        if (Build.BRAND.equals("sunmi", true)) {
            host.navigator.openWoyouMarket()
        } else {
            host.navigator.openMarketApp(dialog.context)
        }
    }

    override fun onPositive(dialog: MaterialDialog) {
        dialog.dismiss()
        NetworkManager.getInstance().setEnabled(false)
        // The brand match ignores case, so "SUNMI" and "Sunmi" also take the Sunmi route.
        if (Build.BRAND.equals("sunmi", true)) {
            host.navigator.openWoyouMarket()
        } else {
            host.navigator.openMarketApp(dialog.context)
        }
    }
}
