package com.dalveren.design.actionbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.design.common.DensityUtils

/**
 * The design library's action bar: an optional back arrow, a title and, at the end, the actions
 * added to it (a text or an icon, each with a key and a handler run on click).
 */
class ActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    sealed class Action(val key: String, val onAction: () -> Unit) {
        class TextAction(key: String, val title: String, onAction: () -> Unit) : Action(key, onAction)
        class ImageAction(key: String, val iconRes: Int, onAction: () -> Unit) : Action(key, onAction)
    }

    private val backView = ImageView(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        visibility = View.GONE
        // The arrow leaves the screen as the system back key does.
        setOnClickListener { (context as? Activity)?.onBackPressed() }
    }

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTextColor(Color.BLACK)
        maxLines = 1
    }

    private val actionViews = LinkedHashMap<String, View>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = DensityUtils.dpToPx(context, 12)
        setPadding(padding, 0, padding, 0)
        minimumHeight = DensityUtils.dpToPx(context, 56)
        setBackgroundColor(Color.WHITE)
        addView(backView, LayoutParams(DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context, 40)))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setHomeAsUpEnabled(enabled: Boolean) {
        backView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * Adds the action at the end of the bar; an action with the same key replaces the earlier one.
     */
    fun addAction(action: Action) {
        removeAction(action.key)
        val view: View = when (action) {
            is Action.TextAction -> TextView(context).apply {
                text = action.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                val padding = DensityUtils.dpToPx(context, 8)
                setPadding(padding, padding, padding, padding)
            }
            is Action.ImageAction -> ImageView(context).apply { setImageResource(action.iconRes) }
        }
        view.tag = action.key
        view.setOnClickListener { action.onAction() }
        actionViews[action.key] = view
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun removeAction(key: String) {
        actionViews.remove(key)?.let { removeView(it) }
    }
}
