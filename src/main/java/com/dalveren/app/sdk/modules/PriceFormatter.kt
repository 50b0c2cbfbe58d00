package com.dalveren.app.sdk.modules

import com.dalveren.app.apm.network.tcp.PriceUtil

class PriceFormatter {
    /**
     * Delegates straight to PriceUtil.format. currencyId may be null.
     */
    fun formatPrice(price: Long, currencyId: String?): String {
        return PriceUtil.format(price, currencyId)
    }
}
