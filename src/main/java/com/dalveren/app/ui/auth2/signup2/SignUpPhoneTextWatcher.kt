/*
 * Keeps the sign-up continue button in step with the phone field. On user edits, it revalidates
 * the saved phone when the max input length comes back as -1.
 */
package com.dalveren.app.ui.auth2.signup2

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.app.util.PhoneNumberHelper
import java.util.Objects

internal class SignUpPhoneTextWatcher(private val view: SignUpView) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }


    override fun afterTextChanged(editable: Editable?) {
        // The continue button is enabled only while the field has text. Null counts as empty.
        view.stubLayoutLoginPhone.continueButton.setEnabled(!(editable == null || editable.isEmpty()))
        // The flag is false while this block runs, so a nested call caused by a text change inside
        // it skips this part.
        if (view.userTextChanged) {
            view.userTextChanged = false
            if (-1 == PhoneNumberHelper.getMaxInputLength(view.context, editable)) {
                // Throws NullPointerException if the view has no presenter, before any
                // revalidation happens.
                Objects.requireNonNull(view.presenter)
                PhoneNumberHelper.revalidateSavedPhone()
            }
            view.userTextChanged = true
        }
    }
}
