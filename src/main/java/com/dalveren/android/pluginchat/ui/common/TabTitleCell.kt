package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.Dimens
import com.ixtefen.android.uikit.tab.cell.TabHeaderView
import com.dalveren.es.R

/** A tab's header showing its title; the selected tab's title is in the primary colour. */
class TabTitleCell(context: Context, title: String?) : TabHeaderView(context) {

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(0, Dimens.paddingVertical, 0, Dimens.paddingVertical)
    }

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setTitle(title)
        onTabSelected(false)
    }

    fun setTitle(title: String?) {
        label.text = title
    }

    override fun onTabSelected(selected: Boolean) {
        super.onTabSelected(selected)
        label.setTextColor(AppTools.getColor(if (selected) R.color.primary else R.color.black54))
    }
}
