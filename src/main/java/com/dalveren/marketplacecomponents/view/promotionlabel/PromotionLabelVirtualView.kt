package com.dalveren.marketplacecomponents.view.promotionlabel

import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.view.text.NativeText

/**
 * A virtual text view for the promotion label: the template sets its text, colours and size as for any
 * native text.
 */
class PromotionLabelVirtualView(context: VafContext, cache: ViewCache) : NativeText(context, cache) {

    class PromotionLabelViewBuilder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase =
            PromotionLabelVirtualView(context, viewCache)
    }
}
