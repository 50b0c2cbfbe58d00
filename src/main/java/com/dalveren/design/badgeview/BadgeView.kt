package com.dalveren.design.badgeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small red badge: a count (above 99 shown as "99+"), a short text such as "New", or a plain
 * dot. It hides itself when the count is 0 or it is turned off.
 */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val density = resources.displayMetrics.density

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8 * density
            setColor(Color.parseColor("#FFEE2C4A"))
        }
        val padding = (4 * density).toInt()
        setPadding(padding, 0, padding, 0)
        minWidth = (16 * density).toInt()
        minHeight = (16 * density).toInt()
        visibility = View.GONE
    }

    val isBadgeShown: Boolean
        get() = visibility == View.VISIBLE

    /** True while the badge is a plain dot (setNumberDot) rather than a count or a text. */
    var isSmallSize: Boolean = false
        private set

    fun setBadgeShown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** Shows the count, or hides the badge for 0 and less. */
    fun setNumber(number: Int) {
        text = if (number > 99) "99+" else number.toString()
        isSmallSize = false
        setBadgeShown(number > 0)
    }

    /** Shows a plain dot (no text) while the count is above 0. */
    fun setNumberDot(number: Int) {
        text = ""
        isSmallSize = true
        minWidth = (8 * density).toInt()
        minHeight = (8 * density).toInt()
        setBadgeShown(number > 0)
    }

    /** Clears the text and hides the badge, as a new badge starts. */
    fun reset() {
        text = ""
        isSmallSize = false
        setBadgeShown(false)
    }

    /** Shows a short text (e.g. "New") instead of a count. */
    fun setNewText(newText: String?) {
        text = newText ?: ""
        isSmallSize = false
    }
}
