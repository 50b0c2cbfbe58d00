/*
 * Shows a PDPA consent dialog when region and feature toggle allow it, and keeps the resulting
 * consent in process-wide companion flags. showPdpaDialog ends in the caller's callback either
 * way: at once when the dialog is skipped, or from PdpaDialogCallback after a button press. The
 * buttons set pdpaAccepted and mark pdpaPending, and finishPdpaFlow later resets both flags.
 */
package com.dalveren.app.ui.auth2

import android.app.Activity
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.SetPdpaInteractor
import com.dalveren.app.ui.auth2.regional.RegionalConfig
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.es.R

class PdpaHelper(
    val featureToggleManager: FeatureToggleManager,
    val setPdpaInteractor: SetPdpaInteractor,
) {
    fun showPdpaDialog(
        activity: Activity,
        callback: () -> Unit,
    ) {
        if (shouldShowPdpa()) {
            val view = activity.layoutInflater.inflate(R.layout.dialog_th_pdpa, null)
            // The text built from sp_th_pdpa_popup_content2 and the market-link string is given
            // component_blue2 and a HelpLinkClickListener bound to this activity.
            val content = com.amulyakhare.textie.f(activity, activity.resources.getString(R.string.sp_th_pdpa_popup_content2))
            val marketLink = content.c(R.string.sp_th_pdpa_popup_content_market_link).b()
            marketLink.c = AppTools.getResourceColor(R.color.component_blue2)
            val linkStyle = marketLink.a as com.amulyakhare.textie.d.b
            linkStyle.e = HelpLinkClickListener(activity)
            linkStyle.a()
            content.g(view.findViewById<TextView>(R.id.pdpa_section2))

            com.dalveren.materialdialogs.MaterialDialog.Builder(activity).apply {
                title(R.string.sp_th_pdpa_popup_title)
                customView(view, false)
                backgroundColor = AppTools.getResourceColor(R.color.white)
                titleColor(AppTools.getResourceColor(R.color.black87))
                accentColor(AppTools.getResourceColor(R.color.primary))
                positiveText(R.string.sp_th_pdpa_popup_accept)
                negativeText(R.string.sp_th_pdpa_popup_decline)
                // Back presses and outside taps can't close the dialog, and buttons don't
                // auto-dismiss, so the explicit dismiss in PdpaDialogCallback is what closes it.
                autoDismiss = false
                cancelable = false
                this.callback = PdpaDialogCallback(callback)
            }.show()
        } else {
            // When no dialog is shown, the callback runs at once and the flags keep their current
            // values.
            callback()
        }
    }

    fun shouldShowPdpa(): Boolean {
        // Both conditions must hold: RegionalConfig.regions must include ES, and the toggle must
        // be on, with null passed as its default.
        return RegionalConfig.regions.contains("ES") &&
            featureToggleManager.isToggleOnOrDefault("e911cee6041eb93e3a6e4fc719ce64247ba694e099b6e379f0b348785e14f070", null)
    }

    companion object {
        /**
         * Chosen once, when the companion is first initialised, from the device language at that
         * moment, and any language other than th gets the EN page.
         */
        @JvmField
        val marketingActivitiesUrl: String =
            when (ShopeeApplication.get().component.deviceStore().language) {
                "th" -> "https://marketplace.example/m/marketing-activities"
                "en" -> "https://marketplace.example/m/marketing-activities-EN"
                else -> "https://marketplace.example/m/marketing-activities-EN"
            }

        /**
         * Process-wide state shared with PdpaDialogCallback. Either dialog button sets
         * pendingness, and only finishPdpaFlow clears it.
         */
        var pdpaPending = false
        /**
         * Starts as true for every language, since all three branches give true.
         */
        var pdpaAccepted = when (ShopeeApplication.get().component.deviceStore().language) {
            "th" -> true
            "en" -> true
            else -> true
        }

        /**
         * Leaves consent recorded as accepted even after the user declined in the dialog.
         */
        fun finishPdpaFlow() {
            pdpaAccepted = true
            pdpaPending = false
        }
    }
}
