/*
 * Draws a flash sale item's sales progress: a rounded track filled from the left with a gradient
 * in proportion to soldCount over totalCount, with centered uppercase status text over it. From
 * half sold up to, but not including, fully sold, a fire icon also appears at the left. A sold-out
 * item gets only a line of text giving the sold count and how long selling took. setData stores
 * the item, applies any colors from its progress bar config and invalidates; onDraw reads that
 * item and those paints on each draw. The top quarter of the height stays above the bar, and text
 * is centered in the band below it.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.ToolsHelper
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSalePriceStyle
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleUiConfig
import com.dalveren.design.util.TypefaceUtil
import com.dalveren.es.R
import java.util.Locale
import kotlin.math.max

class FlashSaleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Item read by onDraw and getSoldOutText; setData replaces it.
     */
    private var data: FlashSaleItem = FlashSaleItem(
        itemId = "",
        promotionId = "",
        shopId = "",
        imageUrl = "",
        brandLogoUrl = "",
        overlayUrl = "",
        saleType = 0,
        price = 0,
        discount = "",
        rawDiscount = 0,
        catId = 0,
        flashSaleStock = 0,
        stock = 0,
        startTime = 0,
        endTime = 0,
        uiConfig = FlashSaleUiConfig(
            progressBarConfig = FlashSaleProgressBarConfig(
                progressColorStart = "",
                progressColorEnd = "",
                progressTrackerColor = "",
                progressTextColor = "",
                progressSoldOutTextColor = ""
            ),
            priceStyle = FlashSalePriceStyle(
                priceTextColor = "",
                priceTextSize = 12,
                priceUnitTextColor = "",
                priceUnitTextSize = 16
            )
        ),
        isShopeeFood = false
    )

    private val fireIcon: Drawable = resources.getDrawable(R.drawable.ic_brandsale_fire)

    /**
     * Gradient ends for the fill; setData may overwrite them.
     */
    private var startColor: Int = Color.parseColor("#EB1717")
    private var endColor: Int = Color.parseColor("#FFB000")

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E8E8E8")
    }
    /**
     * SRC_IN limits the gradient to pixels the track already covers, so the fill keeps the track's
     * rounded left corners while its right end is square.
     */
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val progressRect: RectF = RectF()

    private val cornerRadius: Float = resources.getDimensionPixelOffset(R.dimen.dp6).toFloat()

    private val mainTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        // Ten times scaledDensity gives 10sp, so the size follows the user's font scale.
        textSize = resources.displayMetrics.scaledDensity * 10f
        textAlign = Paint.Align.CENTER
        typeface = TypefaceUtil.getCachedTypeface(4)
        val shadowRadius = ToolsHelper.shadowRadius
        setShadowLayer(shadowRadius, 0f, 0f, context.resources.getColor(R.color.black06))
    }

    private val subTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.resources.getColor(R.color.black54)
        textSize = resources.displayMetrics.scaledDensity * 10f
        textAlign = Paint.Align.CENTER
        typeface = TypefaceUtil.getCachedTypeface(0)
        val shadowRadius = ToolsHelper.shadowRadius
        setShadowLayer(shadowRadius, 0f, 0f, context.resources.getColor(R.color.black06))
    }
    private var textBaseline: Float = 0f

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Height 40 gives 10, so the bar spans y 10 to 40 and text is centered at y 25.
        // Subtracting (descent + ascent) / 2 centers the glyphs vertically on that line.
        textBaseline = height / 4f
        canvas?.apply {
            if (data.isSoldOut) {
                val text: String = getSoldOutText()

                drawText(
                    text,
                    (width / 2).toFloat(),
                    (height / 2).toFloat() - (subTextPaint.descent() + subTextPaint.ascent()) / 2 + textBaseline / 2,
                    subTextPaint
                )
            } else {
                // Example: 30 sold of 40 gives 0.75.
                val progress: Float = data.soldCount.toFloat() / data.totalCount
                // The layer isolates the track so the SRC_IN fill below composites against the
                // track alone.
                val saveToRestore = canvas.saveLayer(
                    RectF(
                        0f,
                        textBaseline,
                        this@FlashSaleProgressBar.width.toFloat(),
                        this@FlashSaleProgressBar.height.toFloat()
                    ),
                    null,
                    Canvas.ALL_SAVE_FLAG
                )
                progressRect.set(0f, textBaseline, this@FlashSaleProgressBar.width.toFloat(), this@FlashSaleProgressBar.height.toFloat())
                canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, trackPaint)
                progressRect.set(
                    0f,
                    textBaseline,
                    this@FlashSaleProgressBar.width * progress,
                    this@FlashSaleProgressBar.height.toFloat()
                )
                // The gradient spans the full width whatever the progress, so a short fill shows
                // only the colors near startColor.
                progressPaint.shader = LinearGradient(
                    0f,
                    0f,
                    this@FlashSaleProgressBar.width.toFloat(),
                    this@FlashSaleProgressBar.height.toFloat(),
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )
                canvas.drawRect(progressRect, progressPaint)

                canvas.restoreToCount(saveToRestore)

                // At 1 or above the sold-out text is shown, from 0.85 the selling-out label, and
                // below that the sold count; for example, 0.75 shows the count.
                val text = when {
                    progress >= 1f -> {
                        getSoldOutText()
                    }
                    progress >= 0.85f -> {
                        AppTools.getString(R.string.label_flashsale_selling_out)
                    }
                    else -> {
                        AppTools.getString(R.string.label_flashsale_n_sold, data.soldCount)
                    }
                }.uppercase(Locale.getDefault())

                canvas.drawText(
                    text,
                    (width / 2).toFloat(),
                    (height / 2).toFloat() - (mainTextPaint.descent() + mainTextPaint.ascent()) / 2 + textBaseline / 2,
                    mainTextPaint
                )
                if (progress >= 0.5f && progress < 1f) { // Sold percentage from 50% up to, not including, 100%
                    // Image bounds
                    canvas.translate(resources.getDimensionPixelOffset(R.dimen.dp5).toFloat(), 0f)
                    // Integer scale from the icon's intrinsic height: a height of 48 over an icon
                    // 16 high gives 3, so the icon is drawn at 3 times its size. The translate
                    // above shifts it right by dp5.
                    val aspectRatio: Int = this@FlashSaleProgressBar.height / fireIcon.intrinsicHeight
                    val imageWidth: Int = fireIcon.intrinsicWidth * aspectRatio
                    val imageHeight: Int = fireIcon.intrinsicHeight * aspectRatio
                    fireIcon.setBounds(0, 0, imageWidth, imageHeight)
                    fireIcon.draw(canvas)
                }
            }
        }
    }

    private fun getSoldOutText(): String {
        // Dividing by 3600 and 60 treats the difference as seconds. Example: 5400 gives 1 hour and
        // the single-hour text, and 600 gives 0 hours and 10 minutes. Anything under 120 makes
        // minutes 1, since max raises 0 to 1.
        val hours: Int = data.let { (it.soldOutTimestamp - it.startTime).div(3600).toInt() }
        val minutes: Int = data.let {
            max(1, (it.soldOutTimestamp - it.startTime).div(60).toInt())
        }
        // Hour texts win once at least one whole hour has passed; the minute texts are reached
        // only below an hour.
        return when {
            hours > 1 -> {
                AppTools.getString(
                    R.string.label_flash_sale_amount_sold_out_in_n_hours,
                    data.soldCount,
                    hours
                )
            }
            hours == 1 -> {
                AppTools.getString(
                    R.string.label_flash_sale_amount_sold_out_in_1_hour,
                    data.soldCount,
                    hours
                )
            }
            minutes == 1 -> {
                AppTools.getString(
                    R.string.flash_sale_sold_out_minute_hint_singular,
                    data.soldCount
                )
            }
            else -> {
                AppTools.getString(
                    R.string.flash_sale_sold_out_minute_hint,
                    data.soldCount,
                    minutes
                )
            }
        }
    }

    fun setData(data: FlashSaleItem) {
        this.data = data
        // An empty string keeps the current color, including one set by an earlier setData, so
        // colors carry over from one item to the next.
        data.uiConfig.progressBarConfig.apply {
            try {
                if (progressTrackerColor.isNotEmpty()) trackPaint.color = Color.parseColor(
                    progressTrackerColor
                )
                if (progressTextColor.isNotEmpty()) mainTextPaint.color = Color.parseColor(
                    progressTextColor
                )
                if (progressSoldOutTextColor.isNotEmpty()) subTextPaint.color = Color.parseColor(
                    progressSoldOutTextColor
                )
                if (progressColorStart.isNotEmpty()) startColor = Color.parseColor(
                    progressColorStart
                )
                if (progressColorEnd.isNotEmpty()) endColor = Color.parseColor(progressColorEnd)
            } catch (e: Exception) {
                // An invalid color string leaves the remaining colors unchanged
            }
        }
        // Redraws with the new item and colors.
        invalidate()
    }
}
