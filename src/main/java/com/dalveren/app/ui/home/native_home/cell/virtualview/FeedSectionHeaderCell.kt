/*
 * Asks the header cell's root view to lay out again after the feedSectionHeaderActionBtn inside
 * its virtual view first goes through a layout pass. It does this with a one-shot global layout
 * listener attached in postBindView. The other binding hooks do nothing, and isValid accepts every
 * cell.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import android.view.ViewTreeObserver
import com.dalveren.leego.structure.BaseCell
import com.tmall.wireless.vaf.virtualview.core.IContainer

class FeedSectionHeaderCell : VirtualViewCell {
    private var layoutChangedListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Assumes the bound view is a virtual view container; any other view type throws
        // ClassCastException here.
        val container = view as IContainer
        val virtualView = container.getVirtualView()
        val actionBtn = virtualView.findViewBaseByName("feedSectionHeaderActionBtn")
        if (actionBtn != null) {
            val nativeView = actionBtn.nativeView
            if (nativeView != null) {
                // relayout the cell once the action button has been measured, then stop listening
                layoutChangedListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            // A width of zero means the button has not been measured yet. Even
                            // then the listener is removed below, so no second attempt follows.
                            if (nativeView.measuredWidth != 0) {
                                view.requestLayout()
                            }
                            // Removal uses this listener itself, so a later bind that replaces
                            // the field does not affect it.
                            nativeView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            layoutChangedListener = null
                        } catch (ex: Exception) {
                        }
                    }
                }
                // Each postBindView adds a fresh listener, so repeated binds before a layout pass
                // can leave several pending, each removing only itself.
                nativeView.viewTreeObserver?.addOnGlobalLayoutListener(layoutChangedListener)
            }
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }
}
