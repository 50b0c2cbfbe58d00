package com.dalveren.app.helper

/**
 * A number for CompactFormatter to shorten ("12k+"), with the locale and option it is formatted
 * for.
 */
class FormatRequest {

    var amount: Double = 0.0

    /** The number as the caller holds it (a count or a price); sets [amount]. */
    var value: Number
        get() = amount
        set(value) {
            amount = value.toDouble()
        }

    /** Digits after the decimal separator; whole numbers unless a caller asks for more. */
    var precision: Int = 0

    /** The locale tag to format for; null means the device's. */
    var locale: String? = null

    var option: Int = 0

    /** An amount in a currency, with the locale and option it is formatted for. */
    class CurrencyAmount(val amount: Double, val currency: String, val locale: String?, val option: Int)
}
