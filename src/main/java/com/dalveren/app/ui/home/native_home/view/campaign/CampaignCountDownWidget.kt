/*
 * Draws a campaign countdown showing hours, minutes and seconds, or days plus those three when
 * setCountDownDuration finds at least one whole day. It plugs into BaseCountDownView by overriding
 * its time hooks and installing CampaignTimeBinder as the listener. The binder builds a holder for
 * each unit's view, then flips that holder's digits on every update. unitCount and the two colors
 * are read only while the unit and separator views are set up, so the duration and colors must be
 * set before that setup to take effect.
 */
package com.dalveren.app.ui.home.native_home.view.campaign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.Dimens
import com.dalveren.app.ui.home.native_home.view.countdown.BaseCountDownView
import com.dalveren.app.ui.home.native_home.view.countdown.CountDownTimeInfo
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.es.R

class CampaignCountDownWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BaseCountDownView(context, attrs, 0) {

    /**
     * Holder per unit index, written by setupSubTimeView and read by updateDigits; in 4-unit mode
     * index 0 holds a DaysViewHolder.
     */
    private val digitHolders: MutableMap<Int, DigitViewHolder> = mutableMapOf()

    /**
     * Separator text views by index, filled by setupSuffixView.
     */
    private val suffixViews: MutableMap<Int, TextView> = mutableMapOf()

    /**
     * Both colors are applied only while views are set up, so a later change leaves existing views
     * as they were.
     */
    private var backgroundColor: Int = WHITE_COLOR
    private var textColor: Int = ORANGE_RED_COLOR

    /**
     * 3 means hours, minutes and seconds; 4 puts days first. Only setCountDownDuration changes it.
     */
    override var unitCount: Int = 3
        private set

    init {
        viewConfig.itemConfig.apply {
            layoutId = R.layout.countdown_item_view
            extra = null
        }
        viewConfig.suffixConfig.apply {
            layoutId = R.layout.countdown_suffix_item_view
            extra = null
        }
        countDownListener = CampaignTimeBinder()
    }

    /**
     * Also colors the separators (see setupSuffixView). Null or empty restores WHITE_COLOR, and a
     * string Color.parseColor cannot read throws.
     */
    fun setColorForBackGroundAndSuffix(color: String?) {
        backgroundColor = if (!color.isNullOrEmpty()) {
            Color.parseColor(color)
        } else {
            WHITE_COLOR
        }
    }

    /**
     * Null or empty restores ORANGE_RED_COLOR; any other string follows the same parsing rule as
     * the background color.
     */
    fun setTextColor(color: String?) {
        textColor = if (!color.isNullOrEmpty()) {
            Color.parseColor(color)
        } else {
            ORANGE_RED_COLOR
        }
    }

    override fun createTimeInfo(curTime: Long): CountDownTimeInfo {
        // The second argument is true only in 4-unit mode, matching the true that
        // setCountDownDuration passes when checking for days.
        val curTimeInfo = CountDownTimeInfo.make(curTime, unitCount != 3)
        return curTimeInfo
    }

    /**
     * Four strings in 4-unit mode, with days first via CountDownTimeInfo.formatDays; otherwise the
     * base class's hours, minutes and seconds list.
     */
    override fun formatTimeStrings(curTimeInfo: CountDownTimeInfo): List<String> = if (unitCount == 3) {
        createFormattedTimeListHMS(curTimeInfo)
    } else {
        listOf(
            CountDownTimeInfo.formatDays(curTimeInfo.days),
            curTimeInfo.formatHours(),
            curTimeInfo.formatMinutes(),
            curTimeInfo.formatSeconds()
        )
    }

    inner class CampaignTimeBinder : BaseCountDownView.Listener {

        override fun setupSuffixView(suffixView: View, index: Int) {
            val suffixTextView = suffixView.findViewById<View>(R.id.suffix_text) as TextView
            // In 4-unit mode the separator after the days unit becomes a space, because the days
            // label in DaysViewHolder already ends that unit.
            if (index == 0 && unitCount == 4) {
                suffixTextView.text = " "
            }
            // Separators take the background color, not the text color.
            suffixTextView.setTextColor(backgroundColor)
            suffixViews[index] = suffixTextView
        }

        override fun updateDigits(subTimeView: View, value: Int, formattedSubTime: String, index: Int) {
            // Stops any flip still running on the four views before binding, so the new flip
            // starts from settled views; an index with no holder is skipped.
            digitHolders[index]?.also {
                it.tenDigitsBottom.clearAnimation()
                it.tenDigitsTop.clearAnimation()
                it.singleDigitsTop.clearAnimation()
                it.singleDigitsBottom.clearAnimation()
            }
            digitHolders[index]?.bindTime(value)
        }

        override fun setupSubTimeView(subTimeView: View, index: Int) {
            // This index check must match the one in setupSuffixView, or the days holder and its
            // blanked separator fall out of step.
            digitHolders[index] = if (index == 0 && unitCount == 4) {
                DaysViewHolder(subTimeView)
            } else {
                DigitViewHolder(subTimeView)
            }
            val holder = digitHolders[index]
            if (holder != null) {
                // Rounded background with radius Dimens.cornerRadius behind the whole unit.
                holder.view.background = PaintDrawable(backgroundColor).also {
                    it.setCornerRadius(Dimens.cornerRadius.toFloat())
                }
                // Blank texts differ from any digit, so flipDigit animates every digit in on the
                // first bindTime.
                holder.tenDigitsTop.text = ""
                holder.tenDigitsBottom.text = ""
                holder.singleDigitsTop.text = ""
                holder.singleDigitsBottom.text = ""
                holder.singleDigitsBottom.setBackgroundColor(backgroundColor)
                holder.singleDigitsTop.setBackgroundColor(backgroundColor)
                holder.tenDigitsBottom.setBackgroundColor(backgroundColor)
                holder.tenDigitsTop.setBackgroundColor(backgroundColor)
                holder.tenDigitsTop.setTextColor(textColor)
                holder.tenDigitsBottom.setTextColor(textColor)
                holder.singleDigitsTop.setTextColor(textColor)
                holder.singleDigitsBottom.setTextColor(textColor)
            }
        }
    }

    /**
     * Shows the day count in the tens views and the day label in the single-digit views.
     */
    class DaysViewHolder(val itemView: View) : DigitViewHolder(itemView) {

        /**
         * Example: 12 shows "12" in the tens views. The label is plural above 1 and singular for 0
         * and 1, and flipDigit animates it only when it changes, which happens when the count
         * crosses between 1 and 2.
         */
        override fun bindTime(value: Int) {
            flipDigit(value.toString(), tenDigitsTop, tenDigitsBottom)
            val dayLabel = if (value > 1) {
                " " + DynamicResourceUtils.instance.getString(
                    "label_campaign_countdown_days",
                    R.string.label_campaign_countdown_days
                )
            } else {
                " " + DynamicResourceUtils.instance.getString(
                    "label_campaign_countdown_day",
                    R.string.label_campaign_countdown_day
                )
            }
            flipDigit(dayLabel, singleDigitsTop, singleDigitsBottom)
        }
    }

    /**
     * Finds the four text views of one unit, top and bottom for tens and for singles. The two
     * animations are loaded once per holder and shared by both digit pairs.
     */
    open class DigitViewHolder(val view: View) {
        val context: Context = view.context
        val tenDigitsTop: TextView = view.findViewById<View>(R.id.ten_digits_top) as TextView
        val tenDigitsBottom: TextView = view.findViewById<View>(R.id.ten_digits_bottom) as TextView
        val singleDigitsBottom: TextView = view.findViewById<View>(R.id.single_digits_bottom) as TextView
        val singleDigitsTop: TextView = view.findViewById<View>(R.id.single_digits_top) as TextView
        val pushUpIn: Animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
        val pushUpOut: Animation = AnimationUtils.loadAnimation(context, R.anim.push_up_out)

        /**
         * Moves the current top text to the bottom view and shows [digit] on top, animating both.
         */
        fun flipDigit(digit: String, topView: TextView, bottomView: TextView) {
            // Unchanged text returns early, so a digit that stays the same does not animate; going
            // from 59 to 58 flips only the single digit.
            if (digit == topView.text) return
            bottomView.text = topView.text
            topView.text = digit
            topView.startAnimation(pushUpIn)
            bottomView.startAnimation(pushUpOut)
        }

        open fun bindTime(value: Int) {
            // Example: 7 gives "0" and "7". For 100 or more, all but the last digit go into the
            // tens views, so 125 gives "12" and "5".
            flipDigit((value / 10).toString(), tenDigitsTop, tenDigitsBottom)
            flipDigit((value % 10).toString(), singleDigitsTop, singleDigitsBottom)
        }
    }

    /**
     * Numbers in the same order as formatTimeStrings, with days first in 4-unit mode.
     */
    override fun getTimeValues(timeInfo: CountDownTimeInfo): List<Int> {
        return if (unitCount == 3) {
            createTimeListHMS(timeInfo)
        } else {
            listOf(
                timeInfo.days.toInt(),
                timeInfo.hours.toInt(),
                timeInfo.minutes.toInt(),
                timeInfo.seconds.toInt()
            )
        }
    }

    override fun setCountDownDuration(countdownDuration: Long) {
        // Only a duration holding at least one whole day switches to 4 units; anything shorter
        // stays at 3.
        val timeInfo = CountDownTimeInfo.make(countdownDuration, true)
        unitCount = if (timeInfo.days > 0) 4 else 3
    }

    companion object {

        val WHITE_COLOR: Int = Color.parseColor("#FFFFFF")
        val ORANGE_RED_COLOR: Int = Color.parseColor("#EE4D2D")
    }
}
