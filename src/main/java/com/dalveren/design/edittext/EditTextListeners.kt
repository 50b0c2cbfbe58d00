package com.dalveren.design.edittext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Shows the clear icon only while the field has focus and text.
 */
private fun CustomRobotoEditText.updateClearIcon() {
    val field = editText ?: return
    clearImageView?.visibility = if (field.hasFocus() && !field.text.isNullOrEmpty()) View.VISIBLE else View.GONE
}

/**
 * Empties the field, then tells the owner's clear listener.
 */
class ClearButtonListener(
    private val owner: CustomRobotoEditText,
    private val layoutParams: ConstraintLayout.LayoutParams,
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.editText?.setText("")
        owner.clearButtonClickListener?.onClick(v)
    }
}

/**
 * Keeps the clear icon in step with the text and validates each change when autoValidate is on.
 */
class ValidationTextWatcher(private val owner: CustomRobotoEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        owner.updateClearIcon()
        if (owner.autoValidate) owner.validate()
    }
}

/**
 * Passes focus changes to the owner's listener (as the owner's), updates the clear icon and
 * validates on focus loss when validateOnFocusLost is on.
 */
class EditTextFocusListener(private val owner: CustomRobotoEditText) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        owner.updateClearIcon()
        if (!hasFocus && owner.validateOnFocusLost) owner.validate()
        owner.focusChangeListener?.onFocusChange(owner, hasFocus)
    }
}

/**
 * Passes taps on the field to the owner's click listener.
 */
class EditTextClickListener(private val owner: CustomRobotoEditText) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.clickListener?.onClick(owner)
    }
}
