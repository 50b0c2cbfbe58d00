package com.dalveren.marketplacecomponents.view.pricetext

import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.view.text.NativeText

/**
 * A virtual text view for the item's price: the template sets its text, colours and size as for any
 * native text.
 */
class PriceTextView(context: VafContext, cache: ViewCache) : NativeText(context, cache) {

    class PriceTextViewBuilder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase =
            PriceTextView(context, viewCache)
    }
}
