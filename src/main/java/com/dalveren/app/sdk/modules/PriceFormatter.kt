package com.dalveren.app.sdk.modules

import com.dalveren.app.apm.network.tcp.AppUtil

class PriceFormatter {
    /**
     * Delegates straight to AppUtil.formatNumber. currencyId may be null.
     */
    fun formatPrice(price: Long, currencyId: String?): String {
        return AppUtil.formatNumber(price, currencyId) ?: ""
    }
}
