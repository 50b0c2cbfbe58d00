/*
 * Maps a font family and text style pair to an integer typeface code, then creates and caches the
 * matching system typeface for that code. resolveTypeface only validates and translates.
 * getCachedTypeface owns lookup and creation, and stores each created typeface in a process-wide
 * SparseArray so later calls reuse the same instance. applyTypeface sets a typeface on a TextView
 * with anti-aliasing and subpixel text flags added.
 */
package com.dalveren.design.util

import android.graphics.Paint
import android.graphics.Typeface
import android.util.SparseArray
import android.widget.TextView

internal object TypefaceUtil {

    /**
     * Keyed by the codes 0 to 7 handled in getCachedTypeface. Entries are never removed.
     */
    private val typefaceCache = SparseArray<Typeface>(32)

    /**
     * Returns the appropriate [Typeface] to be used for the given [fontFamily] and [textStyle]
     */
    fun resolveTypeface(fontFamily: Int, textStyle: Int): Typeface {
        // Family 0 accepts all four styles, and family 1 accepts only normal and italic; any other
        // pair throws. For example, family 0 with BOLD gives code 4, which is sans-serif bold.
        val resolvedTypeface: Int = when (fontFamily) {
            // sans-serif
            0 -> when (textStyle) {
                Typeface.NORMAL -> 0
                Typeface.BOLD -> 4
                Typeface.ITALIC -> 1
                Typeface.BOLD_ITALIC -> 5
                else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
            }
            // sans-serif-light
            1 -> when (textStyle) {
                Typeface.NORMAL -> 6
                Typeface.ITALIC -> 7
                else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
            }
            else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
        }
        return getCachedTypeface(resolvedTypeface)
    }

    fun getCachedTypeface(typeface: Int): Typeface {
        // A cache hit returns the stored instance without creating a new typeface.
        var newTypeface = typefaceCache.get(typeface)
        if (newTypeface != null) {
            return newTypeface
        }
        val family: String
        val style: Int
        // Codes 2 and 3 (sans-serif-medium) are reached only by calling this method directly,
        // since resolveTypeface never produces them. An unknown code throws before anything is
        // cached.
        when (typeface) {
            0 -> {
                family = "sans-serif"
                style = Typeface.NORMAL
            }
            1 -> {
                family = "sans-serif"
                style = Typeface.ITALIC
            }
            2 -> {
                family = "sans-serif-medium"
                style = Typeface.NORMAL
            }
            3 -> {
                family = "sans-serif-medium"
                style = Typeface.ITALIC
            }
            4 -> {
                family = "sans-serif"
                style = Typeface.BOLD
            }
            5 -> {
                family = "sans-serif"
                style = Typeface.BOLD_ITALIC
            }
            6 -> {
                family = "sans-serif-light"
                style = Typeface.NORMAL
            }
            7 -> {
                family = "sans-serif-light"
                style = Typeface.ITALIC
            }
            else -> throw IllegalArgumentException("Unknown `typeface` attribute value $typeface")
        }
        newTypeface = Typeface.create(family, style)
        typefaceCache.put(typeface, newTypeface)
        return newTypeface
    }

    /**
     * Apply the given [Typeface] to the [TextView]
     */
    fun applyTypeface(textView: TextView, typeface: Typeface) {
        // The flags are combined with bitwise or, so flags already set on the view are kept.
        textView.paintFlags =
            textView.paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
        textView.typeface = typeface
    }
}
