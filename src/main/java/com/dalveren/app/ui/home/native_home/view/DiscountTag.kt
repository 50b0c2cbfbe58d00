/*
 * Draws a discount badge: a filled shape with a notch in its bottom edge, with the discount value
 * and a resource "off" label centred on top. setDiscountInfo formats the value and stores it in
 * discountText. onDraw reads that text along with a language flag captured once at construction,
 * and the flag decides which of the two texts sits on the upper line.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.DecimalFormatHelper
import com.dalveren.design.util.TypefaceUtil
import com.dalveren.es.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DiscountTag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val bgPaint: Paint
    private val darkTextPaint: Paint
    private val lightTextPaint: Paint
    private var discountText = ""
    /**
     * Set once in init, so later language changes do not affect a tag that already exists.
     */
    private var isThaiLocale = false

    init {
        bgPaint = Paint()
        bgPaint.color = Color.parseColor("#FCD511")

        darkTextPaint = Paint()
        darkTextPaint.isAntiAlias = true
        darkTextPaint.typeface = TypefaceUtil.getCachedTypeface(2)
        darkTextPaint.color = Color.parseColor("#EE4D2D")
        // Both text paints use 12 scaled pixels, so their size follows the device font scale
        // through scaledDensity.
        darkTextPaint.textSize = 12f * resources.displayMetrics.scaledDensity
        darkTextPaint.textAlign = Paint.Align.CENTER

        lightTextPaint = Paint()
        lightTextPaint.isAntiAlias = true
        lightTextPaint.typeface = TypefaceUtil.getCachedTypeface(2)
        lightTextPaint.color = Color.parseColor("#FFFFFF")
        lightTextPaint.textSize = 12f * resources.displayMetrics.scaledDensity
        lightTextPaint.textAlign = Paint.Align.CENTER
        isThaiLocale =
            ShopeeApplication.get().component.deviceStore().getLanguage() == "th"
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The canvas is nullable in this override, and both blocks skip drawing when it is null.
        canvas?.let {
            // The path starts at the origin, so the first lineTo draws the top edge. The bottom
            // edge runs inward to a centre point at 90% of the height, e.g. y = 36 on a 40px tag,
            // which forms the notch.
            val arrowPath = Path()
            arrowPath.lineTo(width.toFloat(), 0f) // top right
            arrowPath.lineTo(width.toFloat(), height.toFloat()) // bottom right
            arrowPath.lineTo(width.toFloat() / 2, height - height / 10f) // triangle center point
            arrowPath.lineTo(0f, height.toFloat()) // bottom left
            arrowPath.lineTo(0f, 0f) // top left
            arrowPath.close()
            it.drawPath(arrowPath, bgPaint)
        }

        canvas?.let {
            // The y values are text baselines. Outside Thai, the discount sits on the upper line
            // at 37% of the height and the label on the lower line at 74%. Thai swaps the two
            // lines. Align.CENTER centres both texts on x.
            if (!isThaiLocale) {
                it.drawText(
                    discountText,
                    (it.width / 2).toFloat(),
                    0.37f * height,
                    darkTextPaint
                )
                it.drawText(
                    AppTools.getString(R.string.label_promotion_off),
                    (it.width / 2).toFloat(), 0.74f * height, lightTextPaint
                )
            } else {
                it.drawText(discountText, (it.width / 2).toFloat(), 0.74f * height, darkTextPaint)
                it.drawText(
                    AppTools.getString(R.string.label_promotion_off),
                    (it.width / 2).toFloat(), 0.37f * height, lightTextPaint
                )
            }
        }
    }

    fun setDiscountInfo(percentage: Int) {
        // In decimal mode the value shown is the remaining price in tenths: 30 gives (100 − 30) /
        // 10.0 = 7.0, printed as "7", and 25 gives "7.5". Locale.US keeps the decimal separator a
        // dot.
        discountText = if (DecimalFormatHelper.shouldUseDecimalFormat()) {
            val ratio = (100 - percentage) / 10.toDouble()
            val decimalFormat = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
            decimalFormat.format(ratio)
        } else {
            val deviceStore =
                ShopeeApplication.get().component.deviceStore()
            // Otherwise the raw percentage is shown, with a leading minus for the es-ES, fr and pl
            // language codes, e.g. 30 gives "-30%" for those and "30%" for all others.
            when (deviceStore.getLanguage()) {
                "es-ES", "fr", "pl" -> "-$percentage%"
                else -> "$percentage%"
            }
        }
    }
}
