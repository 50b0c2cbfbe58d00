package com.ixtefen.android.uikit.tab.contract

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.ixtefen.android.uikit.tab.cell.TabHeaderView

/**
 * Supplies a TabView's tabs: for each index a page and a header, plus an optional view at the end
 * of the header row.
 */
interface TabAdapter {
    fun getCount(): Int

    fun getContentView(context: Context, index: Int): TabContentView

    fun getHeaderView(context: Context, index: Int): TabHeaderView?

    fun getExtraView(context: Context): View?

    /** Layout of the header at [index] in the header row; null gives an equal share of the row. */
    fun getTabLayoutParams(context: Context, index: Int): LinearLayout.LayoutParams?

    /**
     * The selected tab changed to [tabIndex]. [mode] is -1 when the code selected it (setup,
     * refresh), 0 for a header click and 1 for a swipe; [oldHeader]/[newHeader] and
     * [oldContent]/[newContent] are the views of the tab left and the tab selected.
     */
    fun onTabChanged(mode: Int, tabIndex: Int, oldHeader: View?, newHeader: View?, oldContent: View?, newContent: View?, animate: Boolean)

    /** Drops the views made so far, so the next calls make new ones. */
    fun reset()
}
