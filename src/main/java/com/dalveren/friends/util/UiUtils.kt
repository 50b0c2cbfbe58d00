package com.dalveren.friends.util

import android.content.res.Resources

/** Screen unit helpers. */
object UiUtils {
    /** dp to whole pixels with the system display density. */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
