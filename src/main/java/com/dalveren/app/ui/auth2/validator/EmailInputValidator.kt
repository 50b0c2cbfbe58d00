package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.design.edittext.Validator
import com.dalveren.es.R

/**
 * Accepts an e-mail address (name@host.domain, the pattern the e-mail setting screen checks);
 * its error is the invalid e-mail text.
 */
class EmailInputValidator(context: Context) : Validator(context.getString(R.string.sp_invalid_email)) {
    override fun isValid(s: CharSequence?, isEmpty: Boolean): Boolean =
        s != null && EMAIL.matches(s)

    companion object {
        private val EMAIL = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,10}$")
    }
}
