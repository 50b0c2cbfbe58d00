package com.dalveren.app.util

import android.content.Context
import android.text.Editable
import android.widget.EditText
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.phonenumber.PhoneNumberData
import com.dalveren.phonenumber.PhoneNumberDataListener
import com.dalveren.phonenumber.PhoneNumberEnvironment
import com.dalveren.phonenumber.PhoneNumberValidator

/**
 * Phone numbers as the sign-in and account screens handle them: checked and formatted for the
 * app's region with libphonenumber, masked for display, and limited to the region's length while
 * typed.
 */
object PhoneNumberHelper {
    /** The app's region; numbers without a country code are read as numbers of it. */
    const val REGION = "ES"

    /** Checks in full (0), only whether the number is possible (1), or not at all (2). */
    const val MODE_FULL = 0
    const val MODE_POSSIBLE = 1
    const val MODE_SKIP = 2

    /** The regions whose numbers are accepted. */
    class WhitelistConfig(@JvmField val whitelist: List<String>)

    private val util: PhoneNumberUtil get() = PhoneNumberUtil.getInstance()

    /** The phone-number library's checks for the app's region: SIM regions and the server's valid prefixes. */
    private val validator by lazy {
        PhoneNumberValidator(PhoneNumberEnvironment.create(PhoneNumberEnvironment.ENV_LIVE, REGION), false)
    }

    private var whitelistConfig = WhitelistConfig(listOf(REGION))
    private var validationMode = MODE_FULL

    @JvmStatic
    fun getWhitelistConfig(): WhitelistConfig = whitelistConfig

    @JvmStatic
    fun getValidationMode(): Int = validationMode

    @JvmStatic
    fun isValidationSkipped(mode: Int): Boolean = mode == MODE_SKIP

    /** The number parsed for the given region (the app's when null); null when it can't be read. */
    @JvmStatic
    fun parsePhoneNumber(phone: String?, region: String?): Phonenumber.PhoneNumber? {
        if (phone.isNullOrBlank()) return null
        return try {
            util.parse(phone, region ?: REGION)
        } catch (e: NumberParseException) {
            null
        }
    }

    @JvmStatic
    fun isImpossibleNumber(number: Phonenumber.PhoneNumber): Boolean = validator.isImpossibleNumber(number)

    /** Whether the number is a valid number of a whitelisted region (or possible, per the mode). */
    @JvmStatic
    fun isValidPhoneNumber(phone: String?): Boolean {
        if (isValidationSkipped(validationMode)) return !phone.isNullOrBlank()
        val number = parsePhoneNumber(phone, null) ?: return false
        if (validationMode == MODE_POSSIBLE) return util.isPossibleNumber(number)
        val region = util.getRegionCodeForNumber(number) ?: return false
        // Numbers libphonenumber doesn't know yet pass when they start with one of the server's valid prefixes.
        return (util.isValidNumber(number) || validator.isValidNumber(number, 0)) &&
            whitelistConfig.whitelist.any { it.equals(region, true) }
    }

    /**
     * Checks the number and tells the screens waiting for the check (their CHECK_NUMBER_VALID
     * listeners on the network bus, which then read the number themselves) that the answer is in:
     * once the validator holds the server's valid prefixes (at once while they are fresh).
     */
    @JvmStatic
    fun validatePhoneNumber(phone: String?): Boolean {
        val valid = isValidPhoneNumber(phone)
        validator.validateAsync(if (isValidationSkipped(validationMode)) 1 else 0, object : PhoneNumberDataListener {
            override fun onResult(data: PhoneNumberData) {
                EventBus.post("CHECK_NUMBER_VALID", EventBusMessage(data), EventBus.BusType.NETWORK_BUS)
            }
        })
        return valid
    }

    /** The number in international form ("+34 612 34 56 78"); the input unchanged when unreadable. */
    @JvmStatic
    fun formatPhoneNumber(context: Context?, phone: String?): String {
        val number = parsePhoneNumber(phone, getSimRegionCodes(context)?.firstOrNull()) ?: return phone ?: ""
        return util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    /** Rewrites the field's text in the region's national form, keeping the cursor at the end. */
    @JvmStatic
    fun formatInputText(context: Context?, editText: EditText) {
        val number = parsePhoneNumber(editText.text?.toString(), null) ?: return
        val formatted = util.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        editText.setText(formatted)
        editText.setSelection(formatted.length)
    }

    /**
     * The longest number of digits the region's numbers have; -1 when the typed text is already
     * longer (the caller then checks the saved number again).
     */
    @JvmStatic
    fun getMaxInputLength(context: Context?, editable: Editable?): Int {
        val example = util.getExampleNumber(REGION)
        val max = if (example == null) 15 else util.getNationalSignificantNumber(example).length
        val digits = editable?.count { it.isDigit() } ?: 0
        return if (digits > max) -1 else max
    }

    /** Goes back to full checks (after a change of settings or of what was typed). */
    @JvmStatic
    fun revalidateSavedPhone() {
        validationMode = MODE_FULL
    }

    /** The phone number as the account requests send it: its digits only ("+34 612-345" gives "34612345"). */
    fun encode(phone: String): String = phone.filter { it.isDigit() }

    /** The number without its spacing and punctuation: a leading "+" and the digits ("+34 612-345" gives "+34612345"). */
    @JvmStatic
    fun normalize(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        return if (phone.trim().startsWith("+")) "+$digits" else digits
    }

    /**
     * The number in the form the app's accounts keep ("+34612345678"): read for the region of the
     * device's SIM card (the app's when there is none); the input unchanged when unreadable.
     */
    @JvmStatic
    fun getShopeePhoneNumber(context: Context?, phone: String): String {
        val number = parsePhoneNumber(phone, getSimRegionCodes(context)?.firstOrNull()) ?: return phone
        return util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
    }

    /** "612345678" becomes "61*****78": the first two and last two digits stay. */
    @JvmStatic
    fun maskPhoneNumber(phone: String?): String {
        if (phone.isNullOrEmpty() || phone.length <= 4) return phone ?: ""
        return phone.substring(0, 2) + "*".repeat(phone.length - 4) + phone.substring(phone.length - 2)
    }

    /** The regions of the device's SIM cards and their networks, upper case; null when there is none. */
    @JvmStatic
    fun getSimRegionCodes(context: Context?): List<String>? {
        context ?: return null
        val regions = validator.getSimNumbers(context).orEmpty()
            .map { it.uppercase() }
            .distinct()
        return regions.ifEmpty { null }
    }
}
