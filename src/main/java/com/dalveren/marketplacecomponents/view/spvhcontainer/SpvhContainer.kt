package com.dalveren.marketplacecomponents.view.spvhcontainer

import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.view.vh.VH

/** The feature components' horizontal or vertical run of item views. */
class SpvhContainer(context: VafContext, cache: ViewCache) : VH(context, cache) {

    class SpvhContainerViewBuilder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase =
            SpvhContainer(context, viewCache)
    }
}
