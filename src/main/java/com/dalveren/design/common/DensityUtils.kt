/*
 * Converts density-independent pixels to pixels, using either a context's display metrics or the
 * system's.
 */
package com.dalveren.design.common

import android.content.Context
import android.content.res.Resources

fun Context.dpToPx(dp: Int): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 5.
    return (dp * scale + 0.5f).toInt()
}

fun dpToPxFloat(dp: Float): Float {
    val scale = Resources.getSystem().displayMetrics.density
    return dp * scale
}

/**
 * The same conversions for callers that name the class.
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
}
