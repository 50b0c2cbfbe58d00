/*
 * On each click, toggles a CustomRobotoEditText between masked and plain text, swapping the icon,
 * flipping owner.passwordVisible and reporting the new state to the owner's eye button listener.
 */
package com.dalveren.design.edittext

import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class PasswordToggleListener(
    private val imageView: ImageView,
    private val owner: CustomRobotoEditText,
    layoutParams: ConstraintLayout.LayoutParams,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Visible text becomes masked and shows the hide icon; masked text does the reverse.
        if (owner.passwordVisible) {
            imageView.setImageResource(owner.hideIconRes)
            owner.editText?.apply {
                transformationMethod = PasswordTransformationMethod.getInstance()
                // lastIndex + 1 equals the text length, so the cursor stays at the end after the
                // transformation changes.
                setSelection(editableText.lastIndex + 1)
            }
            owner.passwordVisible = false
        } else {
            imageView.setImageResource(owner.showIconRes)
            owner.editText?.apply {
                transformationMethod = SingleLineTransformationMethod.getInstance()
                setSelection(editableText.lastIndex + 1)
            }
            owner.passwordVisible = true
        }

        owner.eyeButtonListener?.onToggle(owner.passwordVisible)
    }
}
