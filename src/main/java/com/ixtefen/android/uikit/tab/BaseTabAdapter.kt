package com.ixtefen.android.uikit.tab

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.ixtefen.android.uikit.tab.cell.TabHeaderView
import com.ixtefen.android.uikit.tab.contract.TabAdapter

/**
 * A TabAdapter that makes each page and header once, with [createContentView] and
 * [createHeaderView], and keeps them until [reset].
 */
abstract class BaseTabAdapter : TabAdapter {

    private val contents = HashMap<Int, TabContentView>()
    private val headers = HashMap<Int, TabHeaderView>()

    abstract fun createContentView(context: Context, index: Int): TabContentView

    abstract fun createHeaderView(context: Context, index: Int): TabHeaderView

    override fun getContentView(context: Context, index: Int): TabContentView =
        contents.getOrPut(index) { createContentView(context, index) }

    override fun getHeaderView(context: Context, index: Int): TabHeaderView? =
        headers.getOrPut(index) { createHeaderView(context, index) }

    override fun getExtraView(context: Context): View? = null

    override fun getTabLayoutParams(context: Context, index: Int): LinearLayout.LayoutParams? = null

    override fun onTabChanged(mode: Int, tabIndex: Int, oldHeader: View?, newHeader: View?, oldContent: View?, newContent: View?, animate: Boolean) {
    }

    override fun reset() {
        contents.clear()
        headers.clear()
    }

    fun getTabCount(): Int = getCount()
}
