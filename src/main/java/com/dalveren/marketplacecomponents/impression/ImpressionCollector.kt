/*
 * Recursively gathers the views with non-blank impression data in a view tree, descending only
 * through Layout children.
 */
package com.dalveren.marketplacecomponents.impression

import com.tmall.wireless.vaf.virtualview.core.Layout
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.ubtImpressionData
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller
import com.dalveren.marketplacecomponents.view.spscroller.SpScrollerView

/**
 * Collects [viewBase] and its descendants that carry impression data,
 * without descending into scrollers.
 */
fun collectImpressionViews(viewBase: ViewBase): Set<ViewBase> {
    val result = mutableSetOf<ViewBase>()
    // Scroller checks run before the self-check, so a scroller's own impression data is dropped
    // along with its subtree.
    if (viewBase is SpScrollerView) return emptySet()
    if (viewBase is Scroller) return emptySet()

    if (!viewBase.ubtImpressionData.isNullOrBlank()) {
        result.add(viewBase)
    }
    if (viewBase is Layout) {
        for (vb in viewBase.subViews) {
            // Each child call returns a fresh set, and merging into a Set keeps each view once.
            result.addAll(collectImpressionViews(vb))
        }
    }
    return result
}
