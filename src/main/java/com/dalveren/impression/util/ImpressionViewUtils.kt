/*
 * Walks a view tree to hand each tagged impression item to an ImpressionManager, letting
 * ImpressionRebinder views handle their own subtree. It also measures how much of a view shows on
 * screen, combining the parent-chain check in isVisible with an area ratio computed in the shared
 * visibleRect.
 */
@file:JvmName("ImpressionViewUtils")

package com.dalveren.impression.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.dalveren.es.R
import com.dalveren.impression.ImpressionItem
import com.dalveren.impression.ImpressionManager
import com.dalveren.impression.delegate.ImpressionDelegate
import com.dalveren.impression.delegate.ImpressionDelegate.ImpressionRebinder

private val visibleRect = Rect()

fun ViewGroup.checkAndRebindImpression(
    impressionManager: ImpressionManager,
    rebind: Boolean = true
) {
    // A rebinder that returns true has handled this subtree. Otherwise, including after a tagged
    // view has been added, the children are walked.
    if (!checkAndRebindView(this, impressionManager, rebind)) {
        (0 until childCount).map { getChildAt(it) }.forEach { view ->
            if (view is ViewGroup) {
                view.checkAndRebindImpression(impressionManager)
            } else {
                checkAndRebindView(view, impressionManager, true)
            }
        }
    }
}

fun View.isVisible(): Boolean {
    // A detached view is not visible. The walk goes up through View parents and stops as visible
    // at the first parent that is not a View.
    return visibility == View.VISIBLE && parent != null &&
            (if (parent is View) (parent as View).isVisible() else true)
}

// check if the view is certainly visible on the screen (>= minPercent visible)
fun View.isVisibleWithMinPercent(minPercent: Int): Boolean {
    val isVisible = isVisible()
    if (!isVisible) {
        return false
    }

    if (!getGlobalVisibleRect(visibleRect)) {
        return false
    }
    val visibleArea = visibleRect.height() * visibleRect.width()
    val totalArea = height * width
    // The zero-area check keeps a zero-sized view from passing. For example, a 100x200 view with a
    // 100x50 visible part gives 5000*100 = 500000 against 20000*50 = 1000000 at 50%, so the result
    // is false.
    return totalArea > 0 && visibleArea * 100 >= totalArea * minPercent
}

private fun checkAndRebindView(
    view: View,
    impressionManager: ImpressionManager,
    rebind: Boolean
): Boolean {
    return if (view is ImpressionRebinder && rebind) {
        view.checkAndRebindImpression(impressionManager)
    } else {
        (view.getTag(R.id.shopee_impression_sdk_data) as? ImpressionItem)?.let {
            impressionManager.addImpressionItem(view, it.data)
        }
        // False tells the caller to keep descending into this view's children.
        return false
    }
}

fun Any.isVisibleWithMinPercent(minPercent: Int): Boolean {
    return when (this) {
        is View -> this.isVisibleWithMinPercent(minPercent)
        is ImpressionDelegate -> this.isVisibleWithMinPercent(minPercent)
        else -> false
    }
}

fun Any.getTag(key: Int): Any? {
    return when (this) {
        is View -> this.getTag(key)
        is ImpressionDelegate -> this.getTag(key)
        else -> null
    }
}
