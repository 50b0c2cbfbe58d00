package com.dalveren.app.react.view.pager

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

/** The React view "RNViewPager": of its page children, shows only the one prop page selects. */
class RNViewPagerManager : ViewGroupManager<RNViewPagerManager.PagerView>() {

    class PagerView(context: Context) : FrameLayout(context) {
        var selected = 0
            set(value) {
                field = value
                showSelected()
            }

        fun showSelected() {
            for (i in 0 until childCount) {
                getChildAt(i).visibility = if (i == selected) View.VISIBLE else View.GONE
            }
        }

        override fun onViewAdded(child: View) {
            super.onViewAdded(child)
            showSelected()
        }
    }

    override fun getName(): String = "RNViewPager"

    override fun createViewInstance(context: ThemedReactContext): PagerView = PagerView(context)

    @ReactProp(name = "page", defaultInt = 0)
    fun setPage(view: PagerView, page: Int) {
        view.selected = page
    }
}
