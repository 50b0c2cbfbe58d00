package com.dalveren.app.ui.base.legacydelegate

import android.os.Build
import com.dalveren.materialdialogs.MaterialDialog

class SunmiDismissCallback(val host: LegacyDialogHost) : MaterialDialog.ButtonCallback() {
    /**
     * Opens the app store without dismissing the dialog or touching NetworkManager, unlike
     * SunmiDialogCallback.
     */
    override fun onPositive(dialog: MaterialDialog) {
        if (Build.BRAND.equals("sunmi", true)) {
            host.navigator.openWoyouMarket()
        } else {
            host.navigator.openMarketApp(dialog.context)
        }
    }

    override fun onNegative(dialog: MaterialDialog) {
    }
}
