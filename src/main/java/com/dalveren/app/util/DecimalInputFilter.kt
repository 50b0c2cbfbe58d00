package com.dalveren.app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an amount field take a number with at most one decimal point ('.' or ',') and
 * [maxDecimals] digits after it.
 */
class DecimalInputFilter(private val maxDecimals: Int = 2) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        var separators = 0
        var decimals = 0
        for (c in result) {
            when {
                c == '.' || c == ',' -> separators++
                c.isDigit() -> if (separators > 0) decimals++
                else -> return ""
            }
        }
        if (separators > 1 || decimals > maxDecimals) {
            return ""
        }
        return null
    }
}
