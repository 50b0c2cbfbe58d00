package com.ixtefen.android.uikit.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.ixtefen.android.uikit.tab.cell.TabHeaderView
import com.ixtefen.android.uikit.tab.contract.TabAdapter

/**
 * Tabs: a row of headers (with an optional indicator under the selected one) over swipeable
 * pages. Set the adapter and indicator, then call [setup]; a header click or a swipe selects a
 * tab, and the adapter and [TabChangeListener] are told.
 */
open class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface TabChangeListener {
        fun onTabChanged(oldIndex: Int, newIndex: Int)

        fun onPageScrollStateChanged(state: Int)
    }

    @JvmField
    protected val headerFrame = FrameLayout(context)

    @JvmField
    protected val headerRow = LinearLayout(context)

    @JvmField
    protected val pager = ViewPager(context)

    private var tabAdapter: TabAdapter? = null
    private var tabIndicator: TabIndicator? = null
    private var indicatorView: View? = null
    private var tabChangeListener: TabChangeListener? = null
    private val headers = ArrayList<TabHeaderView?>()
    private var clickedIndex = -1

    private var currentIndex = 0

    val selectedIndex: Int
        get() = currentIndex

    init {
        orientation = VERTICAL
        headerRow.orientation = HORIZONTAL
        headerFrame.addView(headerRow, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(headerFrame, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        pager.id = View.generateViewId()
        addView(pager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        headerFrame.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) moveIndicator(selectedIndex, -1)
        }
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                moveIndicator(position, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                val mode = if (clickedIndex == position) 0 else 1
                clickedIndex = -1
                changeSelection(position, mode, true)
            }

            override fun onPageScrollStateChanged(state: Int) {
                tabChangeListener?.onPageScrollStateChanged(state)
            }
        })
    }

    fun setAdapter(adapter: TabAdapter) {
        tabAdapter = adapter
    }

    fun getAdapter(): TabAdapter? = tabAdapter

    fun setTabIndicator(indicator: TabIndicator) {
        indicatorView?.let { headerFrame.removeView(it) }
        indicatorView = null
        tabIndicator = indicator
    }

    fun setTabChangeListener(listener: TabChangeListener?) {
        tabChangeListener = listener
    }

    /** Builds the headers (each tagged with its index) and pages from the adapter and selects the current tab. */
    open fun setup() {
        val adapter = tabAdapter ?: return
        headerRow.removeAllViews()
        headers.clear()
        val count = adapter.getCount()
        for (i in 0 until count) {
            val header = adapter.getHeaderView(context, i)
            headers.add(header)
            if (header != null) {
                (header.parent as? ViewGroup)?.removeView(header)
                header.tag = i
                header.setOnClickListener { setSelectedIndex(i) }
                headerRow.addView(header, adapter.getTabLayoutParams(context, i) ?: LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        adapter.getExtraView(context)?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            headerRow.addView(it)
        }
        if (indicatorView == null) {
            indicatorView = tabIndicator?.createIndicator(headerFrame)
        }
        pager.adapter = Pages(adapter)
        if (currentIndex >= count) {
            currentIndex = 0
        }
        pager.setCurrentItem(selectedIndex, false)
        changeSelection(selectedIndex, -1, false)
    }

    /** Makes the adapter's views anew and builds the tabs again. */
    fun refresh() {
        tabAdapter?.reset()
        setup()
    }

    /** Selects tab [index] as a header click would; [smoothScroll] false jumps to it. */
    @JvmOverloads
    fun setSelectedIndex(index: Int, smoothScroll: Boolean = true) {
        if (index == pager.currentItem) {
            return
        }
        clickedIndex = index
        pager.setCurrentItem(index, smoothScroll)
    }

    fun onAttach() {
        forEachContent { it.onAttach() }
    }

    fun onDetach() {
        forEachContent { it.onDetach() }
    }

    fun onDestroy() {
        forEachContent { it.onDestroy() }
    }

    private fun forEachContent(block: (TabContentView) -> Unit) {
        val adapter = tabAdapter ?: return
        for (i in 0 until adapter.getCount()) {
            block(adapter.getContentView(context, i))
        }
    }

    private fun changeSelection(newIndex: Int, mode: Int, animate: Boolean) {
        val adapter = tabAdapter ?: return
        val oldIndex = selectedIndex
        if (oldIndex == newIndex && mode != -1) {
            return
        }
        val oldHeader = headers.getOrNull(oldIndex)
        val newHeader = headers.getOrNull(newIndex)
        val oldContent = if (oldIndex != newIndex && oldIndex < adapter.getCount()) adapter.getContentView(context, oldIndex) else null
        val newContent = adapter.getContentView(context, newIndex)
        oldHeader?.onTabSelected(false)
        newHeader?.onTabSelected(true)
        oldContent?.onHide()
        newContent.onShow()
        currentIndex = newIndex
        moveIndicator(newIndex, -1)
        adapter.onTabChanged(mode, newIndex, oldHeader, newHeader, oldContent, newContent, animate)
        tabChangeListener?.onTabChanged(oldIndex, newIndex)
    }

    private fun moveIndicator(index: Int, padding: Int) {
        val indicator = indicatorView ?: return
        tabIndicator?.updateIndicator(index, indicator, headerFrame, padding)
    }

    private inner class Pages(private val adapter: TabAdapter) : PagerAdapter() {
        override fun getCount(): Int = adapter.getCount()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = adapter.getContentView(context, position)
            (page.parent as? ViewGroup)?.removeView(page)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item
    }
}
