package com.dalveren.app.ui.common

import com.dalveren.app.helper.BsCurrencyHelper
import java.math.BigDecimal

/**
 * How many price units make one unit of the goods currency; prices are whole numbers of units.
 */
object CurrencyConstants {
    @JvmField
    var currencyMultiplier: Long = BsCurrencyHelper.PRICE_UNIT

    @JvmField
    var currencyMultiplierDecimal: BigDecimal = BigDecimal(BsCurrencyHelper.PRICE_UNIT)
}
