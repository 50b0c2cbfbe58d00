package com.dalveren.app.ui.switchaccount

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.es.R

/**
 * One row of the account list: the account's name (or a section title) and, in edit mode, the
 * remove button.
 */
class AccountFeatureView(context: Context) : LinearLayout(context) {

    val tvName = TextView(context)
    val btnRemove = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(tvName, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        btnRemove.setText(R.string.sp_switch_account_remove_dialog_confirm_btn)
        btnRemove.visibility = View.GONE
        addView(btnRemove, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(item: AccountItem) {
        when (item) {
            is UserAccountItem -> {
                tvName.text = item.username
                tvName.setTypeface(null, if (item.isCurrentUser) Typeface.BOLD else Typeface.NORMAL)
            }
            is SectionHeaderItem -> {
                tvName.text = item.title
                tvName.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    /**
     * Shows the remove button when editable. With checkTouchedState, a row still shown as pressed
     * from the tap that switched the mode is released, so it doesn't stay highlighted.
     */
    fun setEditable(editable: Boolean, checkTouchedState: Boolean = false) {
        btnRemove.visibility = if (editable) View.VISIBLE else View.GONE
        if (checkTouchedState && isPressed) {
            isPressed = false
        }
    }
}
