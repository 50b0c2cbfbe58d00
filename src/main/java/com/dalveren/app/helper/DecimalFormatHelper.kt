package com.dalveren.app.helper

/**
 * How discounts read in this build's region: as the share of the price kept, in tenths ("7.5"),
 * where that is the custom (Taiwan), otherwise as a percentage off.
 */
object DecimalFormatHelper {

    @JvmStatic
    fun shouldUseDecimalFormat(): Boolean = "ES" == "TW"
}
