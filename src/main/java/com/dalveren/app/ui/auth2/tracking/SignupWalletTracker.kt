/*
 * Builds the wallet sign-up click payload from the sign-up presenter and its form, then sends it
 * through the BI tracker. presenter must be a PhoneSignupPresenter whose view is a SignUpFormView
 * holding cbActivateWallet as an AppCompatCheckBox, or the casts in buildData throw.
 */
package com.dalveren.app.ui.auth2.tracking

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.signup.SignUpFormView
import com.dalveren.app.ui.auth2.signup.SignUpPresenter2
import com.dalveren.app.ui.auth2.signup2.PhoneSignupPresenter
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.es.R

class SignupWalletTracker(val biTracker: BiTrackerV3) {
    lateinit var presenter: SignUpPresenter2

    fun buildData(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("acquisition_source", (presenter as PhoneSignupPresenter<*>).getAcquisitionSource() ?: "")
        val checkbox = (((presenter as PhoneSignupPresenter<*>).view as SignUpFormView).findViewById<View>(R.id.cbActivateWallet)) as AppCompatCheckBox
        // Sends 1 when the wallet checkbox is ticked at call time, otherwise 0.
        jsonObject.addProperty("activate_status", if (checkbox.isChecked) 1 else 0)
        val source = (presenter as PhoneSignupPresenter<*>).getFromSource()
        if (source != null) {
            if (source.isNotEmpty()) jsonObject.addProperty("from_source", source)
        }
        // abtest is always sent as disable; wa_installed_status is sent only when the controller's
        // status is non-null.
        jsonObject.addProperty("abtest", "disable")
        val config = WhatsappLoginController.installedStatus
        if (config != null) jsonObject.addProperty("wa_installed_status", config)
        return jsonObject
    }

    fun track(targetType: String) {
        biTracker.trackClick(targetType, buildData())
    }
}
