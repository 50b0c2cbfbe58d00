/*
 * Configures BaseCountDownView with the digit and separator layouts and gives the listener role to
 * FlashSaleCountDownListener, which receives this widget and the context. digitHolders,
 * suffixViews and textColor are public, so code outside this class can reach them. setTime writes
 * hours, minutes and seconds straight into the digit views without any animation.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import com.dalveren.app.ui.home.native_home.view.countdown.BaseCountDownView
import com.dalveren.app.ui.home.native_home.view.countdown.CountDownTimeInfo
import com.dalveren.es.R

class FlashSaleCountDownWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCountDownView(context, attrs, defStyleAttr) {
    val digitHolders: MutableMap<Int, CountDownDigitViews> = mutableMapOf()
    val suffixViews: MutableMap<Int, TextView> = mutableMapOf()

    var textColor: Int = defaultTextColor

    init {
        viewConfig.itemConfig.apply {
            layoutId = R.layout.countdown_item_view
            extra = null
        }

        viewConfig.suffixConfig.apply {
            layoutId = R.layout.countdown_suffix_item_view
            extra = null
        }
        countDownListener = FlashSaleCountDownListener(this, context)
    }

    fun setTime(time: Long) {
        val timeInfo = CountDownTimeInfo.fromMillis(time)
        // Hours, minutes and seconds go to holder indexes 0, 1 and 2; an index with no holder is
        // skipped.
        val formattedList = listOf(timeInfo.hours.toInt(), timeInfo.minutes.toInt(), timeInfo.seconds.toInt())

        for (i in formattedList.indices) {
            // Loop through the time units and set the digit views accordingly
            digitHolders[i]?.apply {
                val item = formattedList[i]
                // set tens place
                val tensPlace = item / 10
                // Top and bottom get the same text, so the digit shows settled with no flip.
                // Example: 45 minutes gives "4" and "5", and 125 hours gives "12" and "5".
                this.tenDigitsTop.text = tensPlace.toString()
                this.tenDigitsBottom.text = tensPlace.toString()
                // set digits place
                val digitPlace = item % 10
                this.singleDigitsTop.text = digitPlace.toString()
                this.singleDigitsBottom.text = digitPlace.toString()
            }
        }
    }

    companion object {
        val defaultTextColor: Int = Color.parseColor("#333333")

    }
}
