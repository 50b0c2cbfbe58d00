/*
 * Handles the two buttons of the phone validation screen. Mode 0 parses the entered number with
 * libphonenumber and prints a report, and mode 1 clears the input field. Validation stores the
 * trimmed input on the activity and shows its loading indicator. It then writes parse, validation,
 * formatting and as-you-type results into tv_result_google and passes the number to
 * PhoneNumberHelper.validatePhoneNumber. The indicator is hidden by CheckNumberListener when its
 * bus event arrives.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.es.R

class ButtonClickListener(private val mode: Int, private val activity: PhoneValidationActivity): View.OnClickListener {

    override fun onClick(p0: View?) {
        when(mode) {
            0 -> validate()
            1 -> activity.findViewById<EditText>(R.id.ed_phone_number).setText("")
            else -> throw NullPointerException()
        }
    }

    private fun validate() {
        val phoneNumberEntered = activity.findViewById<EditText>(R.id.ed_phone_number)
        val phoneNumber = phoneNumberEntered.text
        // The trimmed text is kept on the activity because CheckNumberListener later reads
        // activity.phoneNumber to build its own report.
        activity.phoneNumber = phoneNumber?.trim().toString()

        if(activity.phoneNumber.isNotBlank()) {
            val result = StringBuilder()
            val phone = activity.phoneNumber
            val countryCode = activity.countryCode
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            val phoneNumber = Phonenumber.PhoneNumber()
            try {
                // The activity's country code is the default region for numbers without a leading
                // plus. For example, "612345678" with "ES" gives country code 34 and national
                // number 612345678. The raw input is kept so formatInOriginalFormat below can
                // reproduce the user's layout.
                phoneNumberUtil.parseAndKeepRawInput(phone, countryCode, phoneNumber)
            } catch (e: NumberParseException) {
                // A number that cannot be parsed ends the method here, before the loading
                // indicator is shown, so no report is written.
                return
            }

            activity.loadingProcess.show(null)

            result.append("--- Parsing Result: ---")
            result.append("\nCountry code: " + phoneNumber.countryCode)
            result.append("\nNational number: " + phoneNumber.nationalNumber)
            result.append("\nCountry code source: " + phoneNumber.countryCodeSource)
            result.append("\n\n--- Validation Results: ---")
            // Type UNKNOWN checks the number against any number type, and local-only matches are
            // also counted as possible.
            val phoneNumberType = phoneNumberUtil.isPossibleNumberForTypeWithReason(phoneNumber, PhoneNumberUtil.PhoneNumberType.UNKNOWN)
            result.append("\nPossible phone number: " + (phoneNumberType == PhoneNumberUtil.ValidationResult.IS_POSSIBLE || phoneNumberType == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY))
            result.append("\nValid phone number: " + phoneNumberUtil.isValidNumber(phoneNumber))
            result.append("\nRegion code for number: " + phoneNumberUtil.getRegionCodeForNumber(phoneNumber))
            result.append("\nNumber type: " + phoneNumberUtil.getNumberType(phoneNumber))
            result.append("\n\n--- Formatting Results: ---")
            result.append("\nOriginal format: " + phoneNumberUtil.formatInOriginalFormat(phoneNumber, activity.countryCode))
            result.append("\nNational format: " + phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL))
            result.append("\nInternational format: " + phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL))
            result.append("\n\n--- AsYouTypeFormatter Results: ---")
            val formatter = phoneNumberUtil.getAsYouTypeFormatter(countryCode)
            // Feed the number to the formatter one character at a time
            for (i in 0 until phone.length) {
                val inputChar = phone[i]
                // Each character, digit or not, adds one line showing the formatter's running
                // output after that character.
                val line = StringBuilder().append("\nChar entered: ").append(inputChar).append(" Output: ")
                val output = formatter.inputDigit(inputChar)
                result.append(line.append(output).toString())
            }
            // Reset the formatter
            formatter.clear()

            val resultText = activity.findViewById<TextView>(R.id.tv_result_google)
            resultText.text = result

            PhoneNumberHelper.validatePhoneNumber(activity.phoneNumber)
        }
    }
}
