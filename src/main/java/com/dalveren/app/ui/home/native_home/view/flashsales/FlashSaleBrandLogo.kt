/*
 * Draws the view's drawable clipped to a white rounded rectangle with a thin border. onDraw paints
 * the white shape into an offscreen layer, then draws the drawable as a bitmap with SRC_IN so only
 * pixels inside the shape survive. It then restores the layer and strokes the border on top.
 * super.onDraw is never called, so ImageView's own drawing and scale type play no part.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.es.R

class FlashSaleBrandLogo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val imagePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val cornerRadius: Float = resources.getDimensionPixelSize(R.dimen.dp18).toFloat()

    private val logoBounds = RectF()

    init {
        backgroundPaint.color = Color.WHITE
        imagePaint.color = Color.WHITE
        // SRC_IN keeps image pixels only where the layer already holds the white shape, which
        // gives the image rounded corners.
        imagePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        borderPaint.color = Color.parseColor("#23000000")
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            logoBounds.set(0f, 0f, this@FlashSaleBrandLogo.width.toFloat(), this@FlashSaleBrandLogo.height.toFloat())
            val save = saveLayer(logoBounds, null, Canvas.ALL_SAVE_FLAG)

            drawRoundRect(logoBounds, cornerRadius, cornerRadius, backgroundPaint)
            try {
                this@FlashSaleBrandLogo.drawable?.let {
                    // Rendered at the view's full size, so the image's aspect follows the view. If
                    // conversion throws, the exception is logged and only the white shape remains.
                    val bitmap = it.toBitmap(this@FlashSaleBrandLogo.width, this@FlashSaleBrandLogo.height)
                    drawBitmap(bitmap, 0f, 0f, imagePaint)
                }
            } catch (e: Exception) {
                AppLogger.d(e)
            }
            restoreToCount(save)

            // Drawn after restoreToCount so the border is not masked by SRC_IN.
            drawRoundRect(logoBounds, cornerRadius, cornerRadius, borderPaint)
        }
    }
}
