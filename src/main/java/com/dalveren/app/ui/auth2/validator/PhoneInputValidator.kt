package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.design.edittext.Validator
import com.dalveren.es.R

/**
 * Accepts a phone number the region's numbering accepts; its error is the invalid phone format
 * text.
 */
class PhoneInputValidator(context: Context) : Validator(context.getString(R.string.sp_invalid_phone_format)) {
    override fun isValid(s: CharSequence?, isEmpty: Boolean): Boolean =
        !isEmpty && PhoneNumberHelper.isValidPhoneNumber(s?.toString())
}
