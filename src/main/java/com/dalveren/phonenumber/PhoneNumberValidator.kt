/*
 * Turns typed phone text into a formatted international string and decides whether a parsed number
 * is acceptable. It uses libphonenumber for parsing, type checks and possibility checks, and a
 * server-fetched prefix list for numbers that are not mobile. Formatting runs from
 * standardizeNumber through normalizeEditable to standardizeEditable. That method tries the text
 * with a plus sign, then with the environment's country, then with a plus prepended, then with
 * each SIM country code, and every attempt goes through formatIfValid. Flag bit 1 skips validation
 * and bit 2 skips formatting, and an environment country of AR changes both validation and
 * formatting.
 */
package com.dalveren.phonenumber

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Patterns
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import com.google.i18n.phonenumbers.PhoneNumberUtil.ValidationResult
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.dalveren.simtelephonymanager.SimInfo
import com.dalveren.simtelephonymanager.SimTelephonyManager
import com.dalveren.simtelephonymanager.SimTelephonyManagerApi22
import com.dalveren.simtelephonymanager.SimTelephonyManagerApi29
import com.dalveren.simtelephonymanager.SimTelephonyManagerApi30
import com.dalveren.simtelephonymanager.SimTelephonyManagerLegacy
import java.util.ArrayList
import java.util.Locale
import java.util.Stack
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * With allowInternationalPrefix on, any text starting with "00" is treated as valid and already
 * formatted, without parsing.
 */
class PhoneNumberValidator(
    private val environment: PhoneNumberEnvironment.EnvironmentInfo,
    private val allowInternationalPrefix: Boolean
) {

    companion object {
        /**
         * Used with matches, so the whole string must fit: "+12-34" passes, while "12 34" and
         * "(12)34" fail.
         */
        private val phonePattern: Regex by lazy { "(\\+?)[0-9\\-*#]+".toRegex() }
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            baseUrl(environment.baseUrl)
            addConverterFactory(GsonConverterFactory.create(Gson()))
        }.build()
    }

    /**
     * Built on first access, which also builds the Retrofit client; its prefix list starts empty,
     * so non-mobile numbers fail the prefix check until a fetch has filled it.
     */
    val cache: ValidPrefixCache by lazy {
        ValidPrefixCache(retrofit.create(PhoneValidationApi::class.java))
    }


    /**
     * Collects country ISO codes rather than phone numbers: the active SIM's first, then those of
     * every SIM, without duplicates. The order matters because standardizeEditable uses the first
     * code that yields a valid number. Any exception gives null.
     */
    fun getSimNumbers(context: Context): List<String>? {
        return try {
            val numbers = ArrayList<String>()

            // 先加入預設 SIM 卡，再加入所有 SIM 卡
            val telephony = SimTelephonyManager.getInstance(context).apply { ensureInitialized() }
            // When no SIM is marked active, the default one is loaded and stored back as active,
            // so later calls reuse it.
            var activeSim = telephony.activeSim
            if (activeSim == null) {
                activeSim = telephony.simProvider.loadDefaultSim()
                telephony.activeSim = activeSim
            }
            addSimNumbers(numbers, activeSim)
            val allTelephony = SimTelephonyManager.getInstance(context).apply { ensureInitialized() }
            for (sim in allTelephony.allSIMs) {
                addSimNumbers(numbers, sim)
            }

            numbers
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Null gives an empty string; "+1 (555) 010" gives "1555010".
     */
    fun digitsOnly(value: String?): String = value?.replace("[^0-9]+".toRegex(), "") ?: ""


    // ── Format ──────────────────────────────

    /**
     * Returns 2 when the text was recognised and formatted, -1 when it is not a valid number,
     * 3 when it does not look like a phone number and 1 for an e-mail address.
     */
    fun standardizeEditable(context: Context, editable: Editable, force: Boolean, flags: Int): Int {
        // Trims every character at or below a space, control characters included.
        val stripped = editable.toString().trim { it <= ' ' }

        // Such "00..." text is reported as formatted (2) and the editable is left untouched.
        if (startsWithIdd(stripped)) return 2

        // Empty text also takes this branch and ends as 3, because an empty string fails
        // phonePattern; only a full e-mail match yields 1.
        val result: Pair<Int, String?> = if (TextUtils.isEmpty(stripped) || !Patterns.EMAIL_ADDRESS.matcher(stripped).matches()) {
            // Spaces always go, brackets only when balanced: "(02) 1234" becomes "021234", while
            // "(02 1234" keeps its bracket and then fails phonePattern, giving 3.
            val standardized = stripped.removeValidSpacesAndBrackets()

            if (standardized.startsWith("+")) {
                val raw = formatIfValid(standardized, null, flags)
                if (raw.isNullOrEmpty()) -1 to stripped else 2 to raw
            } else if (!phonePattern.matches(standardized)) {
                3 to stripped
            } else {
                // Without a plus sign the environment's country code is the parsing region.
                val raw = formatIfValid(standardized, environment.countryCode, flags)
                if (raw.isNullOrEmpty()) {
                    // A leading 0 ends the search with -1, so the plus and SIM fallbacks below
                    // only run for digits that do not start with 0.
                    if (standardized.startsWith("0")) {
                        -1 to stripped
                    } else {
                        // Treats the digits as already starting with a country code, e.g.
                        // "4930123456" is tried as "+4930123456".
                        val internationalNum = formatIfValid("+$standardized", null, flags)
                        // As a last resort each SIM country code is uppercased and used as the
                        // region, in getSimNumbers order; a null list counts as empty.
                        if (internationalNum.isNullOrEmpty()) {
                            // 以 SIM 卡的國碼逐一嘗試
                            val simFormatted = getSimNumbers(context).orEmpty()
                                .firstNotNullOfOrNull { region ->
                                    formatIfValid(standardized, region.uppercase(Locale.ROOT), flags)
                                        ?.takeIf { it.isNotEmpty() }
                                }
                            if (simFormatted.isNullOrEmpty()) -1 to stripped else 2 to simFormatted
                        } else {
                            2 to internationalNum
                        }
                    }
                } else {
                    2 to raw
                }
            }
        } else {
            1 to stripped
        }

        val (resultCode, formatted) = result
        // Every branch carries non-null text, so with force even results -1, 1 and 3 write back
        // the trimmed input.
        if (formatted != null && (resultCode == 2 || force)) {
            editable.replace(0, editable.length, formatted, 0, formatted.length)
        }
        return resultCode
    }

    fun normalizeEditable(
        context: Context,
        editable: Editable?,
        forceReplace: Boolean,
        flags: Int
    ): Int {
        // The no-format check comes before the null check, so a null editable with bit 2 set still
        // reports 2.
        if (hasNoFormatFlag(flags)) return 2
        if (editable == null) return -1

        val resultCode = standardizeEditable(context, editable, forceReplace, flags)
        // Only -1 gets the retry below; 1, 2 and 3 are returned as they are.
        if (resultCode != -1) return resultCode

        val text = editable.toString().trim { it <= ' ' }
        // 例如 "(國家) 號碼"：只保留第一個右括號之後的部分再試一次
        val afterClose = text.takeAllAfter(')')

        // Skipped when there is no ')' or nothing follows it. The retry formats a copy, and the
        // original is overwritten only when the copy yields 2 and then differs from it; every
        // other outcome returns -1.
        if (!TextUtils.isEmpty(afterClose) && !TextUtils.equals(text, afterClose)) {
            val afterCloseEditable = afterClose.withSpannable()
            if (standardizeEditable(context, afterCloseEditable, forceReplace, flags) == 2 &&
                !TextUtils.equals(editable, afterCloseEditable)
            ) {
                editable.replace(0, editable.length, afterCloseEditable, 0, afterCloseEditable.length)
                return 2
            }
            return -1
        }
        return resultCode
    }

    /**
     * Null gives an empty string; forceReplace=true means unformattable text comes back trimmed
     * rather than as given.
     */
    fun standardizeNumber(context: Context, text: String?, flags: Int = 0): String {
        if (hasNoFormatFlag(flags)) return text.orEmpty()
        val editable = text.orEmpty().withSpannable()
        normalizeEditable(context, editable, forceReplace = true, flags = flags)
        return editable.toString()
    }

    // ── Validate ────────────────────────────────────

    fun isMobileNumber(parsed: PhoneNumber): Boolean {
        val util = PhoneNumberUtil.getInstance()
        if (util.isValidNumber(parsed)) {
            val type = util.getNumberType(parsed)
            // Only numbers libphonenumber judges valid count. With environment AR, fixed-line
            // numbers are accepted as mobile too.
            if (
                type == PhoneNumberType.MOBILE ||
                type == PhoneNumberType.FIXED_LINE_OR_MOBILE ||
                (environment.countryCode == "AR" && type == PhoneNumberType.FIXED_LINE)
            ) return true
        }
        return false
    }

    /**
     * Null input gives false.
     */
    fun startsWithIdd(raw: String?): Boolean = allowInternationalPrefix && raw?.startsWith("00") == true

    /**
     * Parsed without a region, so the input must carry a country code, either with '+' or as bare
     * digits through the retry in parseNumber.
     */
    fun isValidPhone(input: String?, flags: Int = 0): Boolean =
        hasNoValidateFlag(flags) || startsWithIdd(input) || isValidNumber(parseNumber(input, null), flags)

    /**
     * Gives null when parsing fails or the number is rejected; callers treat null and empty alike.
     */
    fun formatIfValid(raw: String?, region: String?, flags: Int): String? {
        return parseNumber(input = raw, region = region)
            .takeIf { isValidNumber(it, flags) }
            ?.let { formatParsedNumber(it, null) }
    }

    /**
     * Checks run in order: null fails; the no-validate flag or a mobile number passes; an
     * impossible number fails; anything else must start with a cached prefix. The key is country
     * code plus national number, so 44 and 2071234567 give "442071234567". Passing false for
     * startsWithPass means no fetch or callback ever happens here, so an empty cache gives false.
     */
    fun isValidNumber(parsed: PhoneNumber?, flags: Int): Boolean {
        return when {
            parsed == null -> false
            hasNoValidateFlag(flags) || isMobileNumber(parsed) -> true
            isImpossibleNumber(parsed) -> false
            else -> cache.matchesPrefix("${parsed.countryCode}${parsed.nationalNumber}", false, null)
        }
    }

    /**
     * For AR, impossible means neither FIXED_LINE_OR_MOBILE nor FIXED_LINE is possible; elsewhere
     * only FIXED_LINE_OR_MOBILE is checked. IS_POSSIBLE_LOCAL_ONLY counts as possible, and &&
     * binding tighter than || splits the two branches.
     */
    fun isImpossibleNumber(parsed: PhoneNumber): Boolean {
        val util = PhoneNumberUtil.getInstance()
        return environment.countryCode == "AR" &&
            util.isPossibleNumberForTypeWithReason(parsed, PhoneNumberType.FIXED_LINE_OR_MOBILE).let {
                it == ValidationResult.IS_POSSIBLE || it == ValidationResult.IS_POSSIBLE_LOCAL_ONLY
            }.not() &&
            util.isPossibleNumberForTypeWithReason(parsed, PhoneNumberType.FIXED_LINE).let {
                it == ValidationResult.IS_POSSIBLE || it == ValidationResult.IS_POSSIBLE_LOCAL_ONLY
            }.not() ||
            environment.countryCode != "AR" &&
            util.isPossibleNumberForTypeWithReason(parsed, PhoneNumberType.FIXED_LINE_OR_MOBILE).let {
                it == ValidationResult.IS_POSSIBLE || it == ValidationResult.IS_POSSIBLE_LOCAL_ONLY
            }.not()
    }

    /**
     * On a parse failure it retries with a leading '+', so "4930123456" without a region can still
     * parse with country code 49.
     */
    fun parseNumber(input: String?, region: String?): PhoneNumber? {
        if (input == null) return null
        return try {
            PhoneNumberUtil.getInstance().parse(input, region)
        } catch (_: Exception) {
            try {
                PhoneNumberUtil.getInstance().parse("+$input", region)
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * The listener only ever receives RESPONSE, whether or not a fetch was needed or succeeded. It
     * gets it at once when validation is off or the cache is filled and fresh; otherwise it joins
     * the pending fetch and is told when that ends.
     */
    fun validateAsync(flags: Int, listener: PhoneNumberDataListener) {
        if (hasNoValidateFlag(flags)) {
            listener.onResult(
                PhoneNumberData(PhoneNumberData.ResultType.RESPONSE)
            )
            return
        }

        cache.run {
            if (validPrefixes.isEmpty() || isCacheExpired())
                requestPrefixes(listener)
            else
                listener.onResult(
                    PhoneNumberData(PhoneNumberData.ResultType.RESPONSE)
                )
        }
    }

    /**
     * Mutates the passed number: the plus-sign source makes formatInOriginalFormat produce
     * international form.
     */
    fun formatParsedNumber(phoneNumber: PhoneNumber?, region: String?): String {
        if (phoneNumber == null) return ""
        val plusSignSource = PhoneNumber.CountryCodeSource.FROM_NUMBER_WITH_PLUS_SIGN
        phoneNumber.setCountryCodeSource(plusSignSource)
        val util = PhoneNumberUtil.getInstance()
        // 阿根廷手機號碼在國碼後需加上 9
        val numberToFormat: PhoneNumber = if (environment.countryCode == "AR") {
            val type = util.isPossibleNumberForTypeWithReason(phoneNumber, PhoneNumberType.FIXED_LINE)
            if (type == ValidationResult.IS_POSSIBLE || type == ValidationResult.IS_POSSIBLE_LOCAL_ONLY) {
                val number = util.format(phoneNumber, PhoneNumberFormat.INTERNATIONAL)
                // The check uses the environment country, not the number's own. "+54 11 1234-5678"
                // becomes "+54 9 11 1234-5678"; the reparsed number is used only if libphonenumber
                // types it as MOBILE.
                val withNine = util.parse(number.replaceFirst(" ", " 9 "), "AR")
                withNine.setCountryCodeSource(plusSignSource)
                if (util.getNumberType(withNine) == PhoneNumberType.MOBILE) withNine else phoneNumber
            } else {
                phoneNumber
            }
        } else {
            phoneNumber
        }
        // Wraps a leading country code in brackets: "+44 20 7123 4567" becomes "(+44) 20 7123
        // 4567".
        return util.formatInOriginalFormat(numberToFormat, null).let {
            val cc = phoneNumber.countryCode
            val plusPrefix = "+$cc"
            if (it.startsWith(plusPrefix)) it.replace(plusPrefix, "(+$cc)") else it
        }
    }

    /**
     * The no-format flag and unparseable input both return the input unchanged; no validity check
     * is applied.
     */
    fun formatPhoneNumber(input: String?, flags: Int): String? {
        if (hasNoFormatFlag(flags)) return input
        val parsed = parseNumber(input, null)
        return if (parsed != null) formatParsedNumber(parsed, null) else input
    }


    // 第 2 位元：不做格式化
    fun hasNoFormatFlag(flags: Int): Boolean = (flags and 2) != 0

    // 第 1 位元：不做驗證
    fun hasNoValidateFlag(flags: Int): Boolean = (flags and 1) != 0

    private fun String.withSpannable() = SpannableStringBuilder(this)

    // 去除空白；括號成對時一併去除
    private fun String.removeValidSpacesAndBrackets(): String {
        // The stack tracks balance: '(' is pushed, and ')' pops a matching '(' or is pushed
        // itself. It ends empty only when every bracket pairs in order, so ")(" leaves two entries
        // and both brackets are kept.
        val resultBuilder = StringBuilder()
        val stack = Stack<Char>()
        for (c in this) {
            if (c != ' ') resultBuilder.append(c)
            if (c == '(') {
                stack.push('(')
            } else if (c == ')') {
                if (!stack.isEmpty() && stack.peek() == '(') {
                    stack.pop()
                } else {
                    stack.push(')')
                }
            }
        }
        if (stack.isEmpty()) {
            val withBrackets = resultBuilder.toString()
            resultBuilder.clear()
            for (c in withBrackets) {
                if (c != '(' && c != ')') resultBuilder.append(c)
            }
        }
        return resultBuilder.toString()
    }

    /**
     * Gives the text after the first delimiter, or empty when it is absent: "a)b)c" gives "b)c".
     */
    private fun String.takeAllAfter(delimiter: Char): String {
        val resultBuilder = StringBuilder()
        var found = false
        for (c in this) {
            if (found) resultBuilder.append(c)
            if (c == delimiter) found = true
        }
        return resultBuilder.toString()
    }

    /**
     * Double-checked creation picks the implementation by SDK level once, while initialize runs on
     * every call. Any throwable is printed and swallowed, so callers get no failure signal.
     */
    fun initTelephony(context: Context) {
        try {
            if (SimTelephonyManager.instance == null) {
                synchronized(SimTelephonyManager::class) {
                    if (SimTelephonyManager.instance == null) {
                        // 依系統版本建立對應的實作
                        val sdk = Build.VERSION.SDK_INT
                        SimTelephonyManager.instance = when {
                            sdk >= 30 -> SimTelephonyManagerApi30(context)
                            sdk >= 29 -> SimTelephonyManagerApi29(context)
                            sdk >= 22 -> SimTelephonyManagerApi22(context)
                            else -> SimTelephonyManagerLegacy(context)
                        }
                    }
                }
            }
            SimTelephonyManager.instance!!.initialize()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The SIM country code, then the network country code, each only if non-empty and not yet
     * listed.
     */
    fun addSimNumbers(list: ArrayList<String>, sim: SimInfo) {
        val simCountryIso = sim.simCountryIso
        if (!TextUtils.isEmpty(simCountryIso) && !list.contains(simCountryIso)) {
            list.add(simCountryIso!!)
        }
        val networkCountryIso = sim.networkCountryIso
        if (!TextUtils.isEmpty(networkCountryIso) && !list.contains(networkCountryIso)) {
            list.add(networkCountryIso!!)
        }
    }
}
