/*
 * Draws the hour, minute and second units of a flash sale countdown as rolling digits. The
 * countdown view calls setupSubTimeView and setupSuffixView per index, which store holders and
 * suffix TextViews in the widget's maps and apply its text color. updateDigits later looks the
 * holders up by that same index, so it does nothing for an index not set up yet. The top views
 * show the current value and the bottom views the previous one, which slides out as the top slides
 * in.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.Dimens
import com.dalveren.app.ui.home.native_home.view.countdown.BaseCountDownView
import com.dalveren.es.R

class FlashSaleCountDownListener(
    val widget: FlashSaleCountDownWidget,
    val context: Context
) : BaseCountDownView.Listener {
    override fun setupSubTimeView(subTimeView: View, index: Int) {
        // index from 0 to 2 (hour, min, sec)
        widget.digitHolders.put(index, CountDownDigitViews(subTimeView))
        subTimeView.background = PaintDrawable(widget.textColor).apply {
            setCornerRadius(Dimens.cornerRadius.toFloat())
        }
    }

    override fun setupSuffixView(suffixView: View, index: Int) {
        // index from 0 to 2 (hour, min, sec)
        val suffixText = suffixView.findViewById<TextView>(R.id.suffix_text)
        widget.suffixViews.put(index, suffixText)
        suffixText.setTextColor(widget.textColor)
    }

    override fun updateDigits(subtTimeView: View, time: Int, formattedTimeText: String, index: Int) {
        val views = widget.digitHolders[index] ?: return
        val tenDigitsTop = views.tenDigitsTop
        val tenDigitsBottom = views.tenDigitsBottom
        val singleDigitsBottom = views.singleDigitsBottom
        val singleDigitsTop = views.singleDigitsTop
        if (tenDigitsTop.text.toString() + singleDigitsTop.text.toString() == formattedTimeText) return // no new value so no need re animation

        // The bottom views hold the value shown before this tick, which is one above the new time
        // because the count goes down; e.g. time 45 gives top 45 and bottom 46.
        var newTime = time + 1
        var doTimeAnimation = true

        // if old time value is place holder, hours and minutes show the current value without animation
        if (tenDigitsTop.text.toString() + singleDigitsTop.text.toString() == "**") {
            if (index != 2) {
                newTime = time
                doTimeAnimation = false
            }
        }

        // minutes and seconds wrap to 0 after 59
        if (index != 0 && newTime > 59) {
            newTime = 0
        }

        tenDigitsTop.text = (time / 10).toString()
        tenDigitsBottom.text = (newTime / 10).toString()
        singleDigitsBottom.text = (newTime % 10).toString()
        singleDigitsTop.text = (time % 10).toString()

        if (doTimeAnimation) {
            val inAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
            val outAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out)
            // The tens digit only changes when the ones digit rolls from 0 to 9, e.g. 40 to 39, so
            // only then do the tens views animate.
            if (time % 10 == 9) {
                tenDigitsTop.startAnimation(inAnimation)
                tenDigitsBottom.startAnimation(outAnimation)
            }
            singleDigitsTop.startAnimation(inAnimation)
            singleDigitsBottom.startAnimation(outAnimation)
        }
    }
}
