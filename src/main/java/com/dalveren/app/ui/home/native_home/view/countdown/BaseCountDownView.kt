package com.dalveren.app.ui.home.native_home.view.countdown

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

/**
 * A row of time units (hours, minutes and seconds by default), each inflated from the item layout
 * and followed, except the last, by a separator inflated from the suffix layout. The listener sets
 * up each view once and is given every unit's new value on each tick of [countdown], which the
 * widget's owner starts with the time left.
 */
open class BaseCountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun setupSubTimeView(subTimeView: View, index: Int)

        fun setupSuffixView(suffixView: View, index: Int)

        fun updateDigits(subtTimeView: View, time: Int, formattedTimeText: String, index: Int)
    }

    /** The layout one kind of view is inflated from, and what its widget keeps with it. */
    class ItemConfig {
        var layoutId: Int = 0
        var extra: Any? = null
    }

    class ViewConfig {
        val itemConfig = ItemConfig()
        val suffixConfig = ItemConfig()
    }

    val viewConfig = ViewConfig()

    var countDownListener: Listener? = null

    /** How many units the row shows. */
    open val unitCount: Int = 3

    val countdown = CountdownTimer()

    private val subTimeViews = mutableListOf<View>()

    /** Told each tick's time left and the end, after the row shows them. */
    private var countTimeListener: CountdownTimer.Listener? = null

    init {
        orientation = HORIZONTAL
        countdown.listener = object : CountdownTimer.Listener {
            override fun countTime(l: Long) {
                showTime(l)
                countTimeListener?.countTime(l)
            }

            override fun onEnd() {
                showTime(0)
                countTimeListener?.onEnd()
            }
        }
    }

    fun setOnCountTimeListener(listener: CountdownTimer.Listener?) {
        countTimeListener = listener
    }

    private var shownDuration = -1L

    /** Told the whole duration each time [countdown] is started, before the first tick shows. */
    open fun setCountDownDuration(countdownDuration: Long) {}

    open fun createTimeInfo(curTime: Long): CountDownTimeInfo = CountDownTimeInfo.fromMillis(curTime)

    open fun getTimeValues(timeInfo: CountDownTimeInfo): List<Int> = createTimeListHMS(timeInfo)

    open fun formatTimeStrings(curTimeInfo: CountDownTimeInfo): List<String> = createFormattedTimeListHMS(curTimeInfo)

    fun createTimeListHMS(timeInfo: CountDownTimeInfo): List<Int> =
        listOf(timeInfo.hours.toInt(), timeInfo.minutes.toInt(), timeInfo.seconds.toInt())

    fun createFormattedTimeListHMS(timeInfo: CountDownTimeInfo): List<String> =
        listOf(timeInfo.formatHours(), timeInfo.formatMinutes(), timeInfo.formatSeconds())

    /** Builds the unit views on first use and when the unit count changed, then shows the time. */
    fun showTime(timeLeft: Long) {
        if (countdown.duration != shownDuration) {
            shownDuration = countdown.duration
            setCountDownDuration(shownDuration)
        }
        if (subTimeViews.size != unitCount) {
            buildViews()
        }
        val timeInfo = createTimeInfo(timeLeft)
        val values = getTimeValues(timeInfo)
        val texts = formatTimeStrings(timeInfo)
        for (i in subTimeViews.indices) {
            countDownListener?.updateDigits(subTimeViews[i], values[i], texts[i], i)
        }
    }

    private fun buildViews() {
        removeAllViews()
        subTimeViews.clear()
        val inflater = LayoutInflater.from(context)
        for (i in 0 until unitCount) {
            val subTimeView = inflater.inflate(viewConfig.itemConfig.layoutId, this, false)
            addView(subTimeView)
            subTimeViews.add(subTimeView)
            countDownListener?.setupSubTimeView(subTimeView, i)
            if (i < unitCount - 1) {
                val suffixView = inflater.inflate(viewConfig.suffixConfig.layoutId, this, false)
                addView(suffixView)
                countDownListener?.setupSuffixView(suffixView, i)
            }
        }
    }
}
