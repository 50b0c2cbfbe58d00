package com.dalveren.app.ui.common

import android.view.View
import android.widget.FrameLayout
import com.dalveren.es.R

/**
 * The app's tab indicator: a bar in the brand colour under the selected one of [count] equal
 * tabs, following the pages while they scroll.
 */
class TabIndicator(private val count: Int) : com.ixtefen.android.uikit.tab.TabIndicator() {

    override fun createIndicator(container: FrameLayout): View {
        val bar = View(container.context)
        bar.setBackgroundColor(container.context.getColor(R.color.app_ui_action_bar))
        val height = (2 * container.resources.displayMetrics.density).toInt()
        val params = FrameLayout.LayoutParams(0, height)
        params.gravity = android.view.Gravity.BOTTOM
        container.addView(bar, params)
        return bar
    }

    override fun updateIndicator(index: Int, indicator: View, container: FrameLayout, padding: Int) {
        if (count <= 0 || container.width == 0) {
            return
        }
        val tabWidth = container.width / count
        val params = indicator.layoutParams
        if (params.width != tabWidth) {
            params.width = tabWidth
            indicator.layoutParams = params
        }
        // A scroll offset below 0 means the tab was just selected: the bar sits right under it.
        // The pages are as wide as the row, so the bar moves by the same share of a tab.
        val scrolled = maxOf(padding, 0) / container.width.toFloat()
        indicator.translationX = (index + scrolled) * tabWidth
    }
}
