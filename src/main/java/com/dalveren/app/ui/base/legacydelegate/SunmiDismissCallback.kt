package com.dalveren.app.ui.base.legacydelegate

import android.os.Build
import com.dalveren.materialdialogs.MaterialDialog

class SunmiDismissCallback(val host: LegacyDialogHost) : MaterialDialog.ButtonCallback() {
    /**
     * Routes home without dismissing the dialog or touching NetworkManager, unlike
     * SunmiDialogCallback.
     */
    override fun d(dialog: MaterialDialog) {
        if (Build.BRAND.equals("sunmi", true)) {
            host.navigator.navigateHomeForSunmi()
        } else {
            host.navigator.navigateHome()
        }
    }

    override fun b(dialog: MaterialDialog) {
    }
}
