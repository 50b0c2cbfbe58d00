/*
 * Looks up the four digit TextViews of one countdown time unit once, so the countdown listener can
 * update them without repeated findViewById calls.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import android.widget.TextView
import com.dalveren.es.R

class CountDownDigitViews(val view: View) {
    val tenDigitsTop: TextView = view.findViewById(R.id.ten_digits_top)
    val tenDigitsBottom: TextView = view.findViewById(R.id.ten_digits_bottom)
    val singleDigitsBottom: TextView = view.findViewById(R.id.single_digits_bottom)
    val singleDigitsTop: TextView = view.findViewById(R.id.single_digits_top)
}
