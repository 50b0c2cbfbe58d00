/*
 * Ties virtual views to an impression manager and measures how much of a view shows on screen.
 * Binding and unbinding walk the tree: a layout acts on itself and recurses into its subviews, and
 * a leaf acts alone. Only views with non-empty impression data are added or removed. The percent
 * check first climbs the parents to confirm the tree is shown, then clips the view to the screen
 * and compares areas.
 */
@file:JvmName("ImpressionBinderKt")

package com.dalveren.leego.vaf.virtualview.Helper

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.dalveren.impression.ImpressionManager
import com.dalveren.impression.util.isVisible
import com.dalveren.leego.vaf.virtualview.ubtImpressionData
import com.tmall.wireless.vaf.virtualview.core.Layout
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import org.json.JSONObject

/**
 * Reuse this rect to reduce allocation.
 * 重复使用此rect以减少分配.
 */
private val clipRect = Rect()

/**
 * 绑定到曝光消息管理器。
 */
private fun ViewBase.bindImpression(impressionManager: ImpressionManager) {
    ubtImpressionData?.takeIf { it.isNotEmpty() }?.let {
        // Parses the data's string form, so text that is not valid JSON throws JSONException.
        impressionManager.addImpressionItem(this, JSONObject(it.toString()))
    }
}

fun ViewBase.checkAndBindImpression(impressionManager: ImpressionManager) {
    // Layouts skip the supportExposure check that leaves must pass.
    if (this is Layout) {
        bindImpression(impressionManager)
        for (subView in this.subViews) {
            subView.checkAndBindImpression(impressionManager)
        }
    } else {
        if (ubtImpressionData != null && supportExposure()) {
            bindImpression(impressionManager)
        }
    }
}

fun ViewBase.checkAndUnbindImpression(impressionManager: ImpressionManager) {
    if (this is Layout) {
        ubtImpressionData?.takeIf { it.isNotEmpty() }?.let {
            // 只有设置了曝光数据的视图才需要进行 unbind 操作
            impressionManager.removeItem(this)
        }
        for (subView in this.subViews) {
            subView.checkAndUnbindImpression(impressionManager)
        }
    } else {
        unbindImpression(impressionManager)
    }
}

// 判断当前VB元素是否可见
fun ViewBase.isViewTreeVisible(): Boolean {
    if (!isVisible) {
        return false
    }
    var holderView: View? = nativeView
    // A root view has no parent, so the holder view that hosts it decides visibility.
    if (parent == null) {
        holderView = viewCache.holderView
    }
    if (parent == null && holderView != null) {
        return holderView.isVisible()
    }

    // A root without a holder view reaches here and, having no parent, counts as visible.
    var visible = true
    val parentView: ViewBase? = parent
    if (parentView is Layout) {
        visible = parentView.isViewTreeVisible()
    } else if (parentView is NativeViewBase) {
        visible = parentView.isViewTreeVisible()
    }
    // 没有 Layout 或 NativeViewBase 类型的父节点时视为可见，并且终止递归
    return visible
}

/**
 * The part of this view on screen, in screen coordinates: a native view's own, a drawn view's share
 * of the view that draws it (its holder). False when none of it shows.
 */
private fun ViewBase.getGlobalVisibleRect(rect: Rect): Boolean {
    nativeView?.let { return it.getGlobalVisibleRect(rect) }
    val host = viewCache?.holderView ?: return false
    val offset = Point()
    // offset receives the holder's screen position; the view's draw position inside the holder is
    // added to it.
    if (!host.getGlobalVisibleRect(rect, offset)) return false
    val left = offset.x + absoluteDrawLeft
    val top = offset.y + absoluteDrawTop
    // intersect clips rect to the view's bounds and returns false when they do not overlap.
    return rect.intersect(left, top, left + width, top + height)
}

internal fun ViewBase.isVisibleWithMinPercent(minPercent: Int): Boolean {
    if (!isViewTreeVisible()) {
        return false
    }
    // clipRect is shared by every call, so calls must not overlap across threads.
    if (!getGlobalVisibleRect(clipRect)) {
        return false
    }

    val visibleArea = clipRect.height() * clipRect.width()
    val height = this.height
    val viewArea = height * this.width
    // 视图面积无效时无法计算可见比例
    if (viewArea <= 0) {
        return false
    }
    // Cross-multiplying avoids integer division: a 100x200 view showing 100x100 gives 10000*100 >=
    // 50*20000, so it passes at 50 percent.
    val isVisible = visibleArea * 100 >= minPercent * viewArea
    return isVisible
}

/**
 * 从曝光消息管理器中解绑。
 */
fun ViewBase.unbindImpression(impressionManager: ImpressionManager) {
    ubtImpressionData?.takeIf { it.isNotEmpty() }?.let {
        // 只有设置了曝光数据的视图才需要进行 unbind 操作
        impressionManager.removeItem(this)
    }
}
