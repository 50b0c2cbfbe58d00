package com.dalveren.app.ui.base.legacydelegate

import android.os.Build
import com.dalveren.app.network.NetworkManager
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Both callbacks do the same thing: dismiss the dialog, disable NetworkManager, then route home by
 * device brand.
 */
class SunmiDialogCallback(val host: LegacyDialogHost) : MaterialDialog.ButtonCallback() {
    override fun b(dialog: MaterialDialog) {
        dialog.dismiss()
        NetworkManager.getInstance().setEnabled(false)
        // Sunmi devices take their own navigation route
        if (Build.BRAND.equals("sunmi", true)) {
            host.navigator.navigateHomeForSunmi()
        } else {
            host.navigator.navigateHome()
        }
    }

    override fun d(dialog: MaterialDialog) {
        dialog.dismiss()
        NetworkManager.getInstance().setEnabled(false)
        // The brand match ignores case, so "SUNMI" and "Sunmi" also take the Sunmi route.
        if (Build.BRAND.equals("sunmi", true)) {
            host.navigator.navigateHomeForSunmi()
        } else {
            host.navigator.navigateHome()
        }
    }
}
