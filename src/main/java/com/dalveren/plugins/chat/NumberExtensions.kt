/*
 * Converts a dp value to whole pixels with the system display metrics, truncating the fraction;
 * e.g. 10 at density 2.75 gives 27.
 */
package com.dalveren.plugins.chat

import android.content.res.Resources
import android.util.TypedValue

fun Number.toPx(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
