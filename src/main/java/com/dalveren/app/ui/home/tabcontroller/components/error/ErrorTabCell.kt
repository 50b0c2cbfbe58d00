package com.dalveren.app.ui.home.tabcontroller.components.error

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.HomeTabItem
import com.dalveren.app.ui.home.tabcontroller.components.TabCell
import com.dalveren.es.R

/**
 * A tab of a kind the home screen has no page for: its page shows the error page, so the bar and
 * the pages still line up.
 */
class ErrorTabCell(activity: BaseActivity2, tabViewData: HomeTabItem) : TabCell<HomeTabItem>(activity, tabViewData) {

    override fun createTabView(): TabContentView {
        val page = TabContentView(activity)
        val errorView = LayoutInflater.from(activity).inflate(R.layout.web_page_error_view, page, false)
        errorView.findViewById<ImageView>(R.id.errorIv).setImageResource(R.drawable.ic_web_error_120)
        errorView.findViewById<TextView>(R.id.errorTitleTv).setText(R.string.sp_web_error_title)
        errorView.findViewById<TextView>(R.id.errorMessageTv).setText(R.string.sp_web_error_message)
        // nothing to retry: the tab's kind has no page
        errorView.findViewById<View>(R.id.retryBtn).visibility = View.GONE
        page.addView(errorView)
        return page
    }
}
