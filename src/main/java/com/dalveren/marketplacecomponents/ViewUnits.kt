package com.dalveren.marketplacecomponents

import android.content.res.Resources

/** Converts dp to pixels with the system display density, e.g. 12dp at 3.0 gives 36px. */
fun Int.toPx(): Float {
    val displayMetrics = Resources.getSystem().displayMetrics
    return this * displayMetrics.density
}

/** Converts dp to pixels with the system display density, e.g. 0.5dp at 3.0 gives 1.5px. */
fun dpToPx(dp: Float): Float {
    return dp * Resources.getSystem().displayMetrics.density
}
