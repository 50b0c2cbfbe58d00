package com.dalveren.app.ui.auth2.signup

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R

/**
 * Checks the username as it is typed: a non-empty name that isn't a valid username shows the
 * format error under the field; a valid or empty one clears it.
 */
class UsernameTextWatcher(private val view: ThirdPartySignUpBaseView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val username = s?.toString()?.trim().orEmpty()
        val field = view.findViewById<CustomRobotoEditText>(R.id.edtUsername)
        if (username.isNotEmpty() && !AppUtil.isValidUsername(username)) {
            field.setError(view.context.getString(R.string.sp_error_user_name_format))
        } else {
            field.setError(null)
        }
    }
}
