package com.dalveren.app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps an amount field to a number with one decimal separator ('.' or ',') and at most
 * maxDecimals digits after it; an edit that breaks that is dropped.
 */
class DecimalInputFilter @JvmOverloads constructor(private val maxDecimals: Int = 2) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val separators = result.count { it == '.' || it == ',' }
        if (separators > 1) return ""
        if (result.any { !it.isDigit() && it != '.' && it != ',' && it != ' ' }) return ""
        val index = result.indexOfFirst { it == '.' || it == ',' }
        if (index >= 0 && result.length - index - 1 > maxDecimals) return ""
        return null
    }
}
