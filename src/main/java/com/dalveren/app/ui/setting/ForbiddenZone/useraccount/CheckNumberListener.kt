/*
 * Listens on the network bus for the CHECK_NUMBER_VALID event. When the event arrives, it hides
 * the activity's loading indicator and fills tv_result_shopee with the app's own checks on
 * activity.phoneNumber: SIM region codes, the API whitelist, the formatted number, and whether it
 * is possible and valid. register and unregister use the same event name and bus, and the UI hooks
 * do nothing.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.es.R
import com.dalveren.phonenumber.PhoneNumberData

class CheckNumberListener(private val activity: PhoneValidationActivity): EventBusHandle {

    private val busListener = EventBusListener { event ->
        val data = event.data as PhoneNumberData
        activity.loadingProcess.hide()

        val result = StringBuilder()
        val usingCountries = PhoneNumberHelper.getSimRegionCodes(activity)
        // When there are no SIM region codes, the report shows an empty list.
        val countries = usingCountries?.joinToString() ?: ""
        result.append("All sim card region codes: ${countries.toUpperCase()}")
        result.append("\nWhitelist from API: ${PhoneNumberHelper.getWhitelistConfig().whitelist.joinToString()}")
        val validatedPhoneNumber = PhoneNumberHelper.formatPhoneNumber(activity, activity.phoneNumber)
        result.append("\nPhone number format: ${validatedPhoneNumber}")

        val shouldSkipValidation = PhoneNumberHelper.isValidationSkipped(PhoneNumberHelper.getValidationMode())
        // When validation is skipped, the number counts as possible. Otherwise, a number that
        // fails to parse with no default region counts as not possible.
        val isPossible = if (shouldSkipValidation) true else {
            val parsePossible = PhoneNumberHelper.parsePhoneNumber(validatedPhoneNumber, null)
            parsePossible?.let {
                PhoneNumberHelper.isImpossibleNumber(it).not()
            } == true
        }
        result.append("\nPossible phone number: $isPossible")
        result.append("\nValid phone number: ${PhoneNumberHelper.isValidPhoneNumber(validatedPhoneNumber)}")

        val resultText = activity.findViewById<TextView>(R.id.tv_result_shopee)
        resultText.text = result
    }

    override fun register() {
        EventBus.register("CHECK_NUMBER_VALID", busListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", busListener, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregisterUI() {
    }
}
