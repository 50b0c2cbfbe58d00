package com.dalveren.app.ui.common

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.es.R
import com.ixtefen.android.uikit.tab.cell.TabHeaderView

/**
 * A tab header: the title, a badge (count, dot or "New") and a coin label beside it. The title is
 * drawn in [titleTypeface] and the brand colour while the tab is selected, in [labelTypeface] and
 * grey otherwise.
 */
open class TabCellView @JvmOverloads constructor(context: Context, title: String? = null) : TabHeaderView(context) {

    val titleView: TextView = TextView(context)
    val badgeView: BadgeView = BadgeView(context)
    val coinLabelView: TextView = TextView(context)
    var titleTypeface: Typeface? = null
    var labelTypeface: Typeface? = null

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        titleView.gravity = Gravity.CENTER
        row.addView(titleView)
        val gap = (4 * resources.displayMetrics.density).toInt()
        row.addView(badgeView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginStart = gap })
        coinLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        coinLabelView.visibility = View.GONE
        row.addView(coinLabelView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginStart = gap })
        val height = (48 * resources.displayMetrics.density).toInt()
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, height))
        title?.let { titleView.text = it }
        onTabSelected(false)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setTitle(titleRes: Int) {
        titleView.setText(titleRes)
    }

    /** The count on the tab's badge (hidden at 0). */
    fun setBadgeNumber(number: Int) {
        badgeView.setNumber(number)
    }

    override fun onTabSelected(selected: Boolean) {
        super.onTabSelected(selected)
        titleView.setTextColor(context.getColor(if (selected) R.color.app_ui_action_bar else R.color.app_ui_tab_text))
        (if (selected) titleTypeface else labelTypeface)?.let { titleView.typeface = it }
    }
}
