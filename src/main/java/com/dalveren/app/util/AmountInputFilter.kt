package com.dalveren.app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a whole-number amount field to at most maxDigits digits; an edit that would go past it is
 * dropped.
 */
class AmountInputFilter(private val maxDigits: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.count { it.isDigit() } > maxDigits) "" else null
    }
}
