package com.dalveren.marketplacecomponents.view.discounttag

import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.view.text.NativeText

/**
 * A virtual text view for the discount tag: the template sets its text, colours and size as for any
 * native text.
 */
class DiscountTagVirtualView(context: VafContext, cache: ViewCache) : NativeText(context, cache) {

    class DiscountTagViewBuilder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase =
            DiscountTagVirtualView(context, viewCache)
    }
}
