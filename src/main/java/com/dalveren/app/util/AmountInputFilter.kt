package com.dalveren.app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an amount field take digits only, at most [maxDigits] of them.
 */
class AmountInputFilter(private val maxDigits: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val digits = result.count { it.isDigit() }
        if (digits != result.length || digits > maxDigits) {
            return ""
        }
        return null
    }
}
