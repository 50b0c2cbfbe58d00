package com.dalveren.marketplacecomponents.view.spscroller

import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller

/** The feature components' scrolling list of item views. */
class SpScrollerView(context: VafContext, cache: ViewCache) : Scroller(context, cache) {

    class SpScrollerViewBuilder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase =
            SpScrollerView(context, viewCache)
    }
}
