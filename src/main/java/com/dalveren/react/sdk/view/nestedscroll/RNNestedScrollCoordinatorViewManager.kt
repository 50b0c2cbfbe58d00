package com.dalveren.react.sdk.view.nestedscroll

import android.content.Context
import android.view.View
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/**
 * The React view "RNNestedScrollCoordinatorView": its first child is a header that scrolls away
 * before the scrolling list below it moves, and comes back once the list is at its top again.
 */
open class RNNestedScrollCoordinatorViewManager : ViewGroupManager<RNNestedScrollCoordinatorViewManager.CoordinatorView>() {

    class CoordinatorView(context: Context) : ReactViewGroup(context), NestedScrollingParent2 {
        private val helper = NestedScrollingParentHelper(this)
        private var offset = 0

        private fun headerHeight(): Int = if (childCount > 0) getChildAt(0).height else 0

        private fun moveBy(dy: Int): Int {
            val next = (offset + dy).coerceIn(0, headerHeight())
            val used = next - offset
            offset = next
            for (i in 0 until childCount) {
                getChildAt(i).translationY = -offset.toFloat()
            }
            return used
        }

        override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
            axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

        override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
            helper.onNestedScrollAccepted(child, target, axes, type)
        }

        override fun onStopNestedScroll(target: View, type: Int) {
            helper.onStopNestedScroll(target, type)
        }

        /** Scrolling up hides the header first. */
        override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
            if (dy > 0) consumed[1] = moveBy(dy)
        }

        /** What the list can't scroll down any more shows the header again. */
        override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
            if (dyUnconsumed < 0) moveBy(dyUnconsumed)
        }
    }

    override fun getName(): String = "RNNestedScrollCoordinatorView"

    override fun createViewInstance(context: ThemedReactContext): CoordinatorView = CoordinatorView(context)
}
