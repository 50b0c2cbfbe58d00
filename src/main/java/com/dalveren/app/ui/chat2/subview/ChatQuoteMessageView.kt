/*
 * Inflates the quote message layout into a ConstraintLayout and clips everything it paints to a
 * rounded rectangle. onSizeChanged rebuilds the shared clipPath to the view's current bounds. Both
 * draw and dispatchDraw apply that path, so the view's own background and its children are clipped
 * in the same way.
 */
package com.dalveren.app.ui.chat2.subview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.es.R

class ChatQuoteMessageView : ConstraintLayout {
    var quoteInfo: ChatQuoteInfo? = null
    private val cornerRadius: Int = DimensionHelper.CORNER_RADIUS
    private val clipPath = Path()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.chat_quote_message_view, this)
    }

    /**
     * Children are drawn through this override. Restoring to the count that save returned removes
     * the clip before the parent carries on drawing.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas == null) return
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun draw(canvas: Canvas?) {
        if (canvas == null) return
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        clipPath.close()
    }
}
