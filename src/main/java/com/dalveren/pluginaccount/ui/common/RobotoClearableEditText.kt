package com.dalveren.pluginaccount.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * The account screens' text field: while it has focus and text, a clear icon shows at its end,
 * and a tap on the icon empties the field.
 */
class RobotoClearableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearIcon: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    private var clearButtonEnabled = true

    /**
     * Whether the clear icon may show; turning it off hides it at once.
     */
    fun setClearButtonEnabled(enabled: Boolean) {
        clearButtonEnabled = enabled
        updateClearIcon()
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
        setOnFocusChangeListener { _, _ -> updateClearIcon() }
    }

    private fun updateClearIcon() {
        val show = clearButtonEnabled && hasFocus() && !text.isNullOrEmpty()
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(drawables[0], drawables[1], if (show) clearIcon else null, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        val onIcon = icon != null && if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            event.x <= paddingStart + icon.bounds.width()
        } else {
            event.x >= width - paddingEnd - icon.bounds.width()
        }
        if (onIcon && event.action == MotionEvent.ACTION_UP) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }
}
