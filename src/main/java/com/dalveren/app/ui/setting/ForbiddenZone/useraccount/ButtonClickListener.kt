package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.i18n.phonenumbers.f
import com.google.i18n.phonenumbers.k
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.es.R

/**
 * mode picks the action on click: 0 validates, 1 clears ed_phone_number, and any other value
 * throws NullPointerException.
 */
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
        // Trimmed first, so surrounding spaces are never parsed or fed to the formatter. Blank
        // input skips everything below, and the loader is not shown.
        activity.phoneNumber = phoneNumber?.trim().toString()

        if(activity.phoneNumber.isNotBlank()) {
            // Only CheckNumberListener hides this, when a CHECK_NUMBER_VALID event arrives.
            activity.loadingProcess.show(null)

            val result = StringBuilder()
            val phone = activity.phoneNumber
            val countryCode = activity.countryCode
            val phoneNumberUtil = f.l()
            val phoneNumber = k()
            // Fills the object passed in; every field read below comes from it.
            phoneNumberUtil.J(phone, countryCode, true, true, phoneNumber);

            result.append("--- Parsing Result: ---")
            result.append("\nCountry code: " + phoneNumber.a_4)
            result.append("\nNational number: " + phoneNumber.b)
            result.append("\nCountry code source: " + phoneNumber.q)
            result.append("\n\n--- Validation Results: ---")
            val phoneNumberType = phoneNumberUtil.x(phoneNumber, f.b.UNKNOWN)
            // IS_POSSIBLE and IS_POSSIBLE_LOCAL_ONLY both count as possible.
            result.append("\nPossible phone number: " + (phoneNumberType == f.c.IS_POSSIBLE || phoneNumberType == f.c.IS_POSSIBLE_LOCAL_ONLY))
            result.append("\nValid phone number: " + phoneNumberUtil.y(phoneNumber))
            result.append("\nRegion code for number: " + phoneNumberUtil.u(phoneNumber))
            result.append("\nNumber type: " + phoneNumberUtil.r(phoneNumber))
            result.append("\n\n--- Formatting Results: ---")
            result.append("\nOriginal format: " + phoneNumberUtil.g(phoneNumber, activity.countryCode))
            result.append("\nNational format: " + phoneNumberUtil.f(phoneNumber, f.a.NATIONAL))
            result.append("\nInternational format: " + phoneNumberUtil.f(phoneNumber, f.a.INTERNATIONAL))
            result.append("\n\n--- AsYouTypeFormatter Results: ---")
            val formatter = com.google.i18n.phonenumbers.a(countryCode)
            // Feed the number to the formatter one character at a time
            for (i in 0 until phone.length) {
                var inputChar = phone[i]
                val line = StringBuilder().append("\nChar entered: ").append(inputChar).append(" Output: ")
                formatter.d.append(inputChar)
                // A non-digit is allowed only as the first character and only if it matches f.p.
                // Any other non-digit clears f_3 and sets g, and nothing in this loop undoes
                // either flag. From then on, each output is just the raw text in d.
                if (!(Character.isDigit(inputChar)
                            || (formatter.d.length == 1 && f.p.matcher(Character.toString(inputChar)).matches()))) {
                    formatter.f_3 = false
                    formatter.g = true
                } else if (inputChar == '+') {
                    formatter.e.append(inputChar)
                } else {
                    // Digit then forDigit normalises any decimal digit, so an Arabic-Indic '٣' is
                    // appended as '3'.
                    inputChar = Character.forDigit(Character.digit(inputChar, 10), 10)
                    formatter.e.append(inputChar)
                    formatter.r.append(inputChar)
                }
                val output: String
                if (!formatter.f_3) {
                    if (formatter.g) {
                        output = formatter.d.toString()
                    } else if (formatter.e()) {
                        output = if (formatter.d()) formatter.c() else formatter.d.toString()
                    } else {
                        if (formatter.q.length > 0) {
                            formatter.r.insert(0, formatter.q)
                            val lastIndexOf = formatter.o.lastIndexOf(formatter.q)
                            formatter.o.setLength(lastIndexOf)
                        }
                        if (formatter.q != formatter.l()) {
                            formatter.o.append(' ')
                            output = formatter.c()
                        } else {
                            output = formatter.d.toString()
                        }
                    }
                } else {
                    val length = formatter.e.length
                    // While e holds at most two characters, the output is the typed text
                    // unchanged.
                    if (length == 0 || length == 1 || length == 2) {
                        output = formatter.d.toString()
                    } else if (length == 3 && !formatter.e()) {
                        formatter.q = formatter.l()
                        output = formatter.b()
                    } else {
                        // Reaching here with length 3 means e() returned true. Setting i makes the
                        // output o + r until d() returns true.
                        if (length == 3) {
                            formatter.i = true
                        }
                        if (formatter.i) {
                            if (formatter.d()) {
                                formatter.i = false
                            }
                            output = formatter.o.toString() + formatter.r.toString()
                        } else if (formatter.s.size > 0) {
                            val digitOutput = formatter.i(inputChar)
                            val formatted = formatter.f()
                            // An empty result from f() falls back to h(), then to a(digitOutput)
                            // while f_3 holds, and otherwise to the raw text.
                            if (formatted.length > 0) {
                                output = formatted
                            } else {
                                formatter.k(formatter.r.toString())
                                output = if (formatter.j()) {
                                    formatter.h()
                                } else if (formatter.f_3) {
                                    formatter.a(digitOutput)
                                } else {
                                    formatter.d.toString()
                                }
                            }
                        } else {
                            output = formatter.b()
                        }
                    }
                }
                // a_4 holds the output of the most recent character.
                formatter.a_4 = output
                result.append(line.append(output).toString())
            }
            // Reset the formatter
            formatter.a_4 = ""
            // Clear accumulated characters
            formatter.d.setLength(0)
            formatter.e.setLength(0)
            formatter.b.setLength(0)
            formatter.n = 0
            formatter.c = ""
            formatter.o.setLength(0)
            formatter.q = ""
            formatter.r.setLength(0)
            // Clear state
            formatter.f_3 = true
            formatter.g = false
            formatter.h = false
            formatter.i = false
            formatter.s.clear()
            formatter.p = false
            if (formatter.m != formatter.l) {
                formatter.m = formatter.g(formatter.k)
            }

            val resultText = activity.findViewById<TextView>(R.id.tv_result_google)
            resultText.text = result

            // Its return value is not used; tv_result_shopee is filled only by
            // CheckNumberListener.
            PhoneNumberHelper.validatePhoneNumber(activity.phoneNumber)
        }
    }
}
