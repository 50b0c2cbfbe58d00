/*
 * An image view that reports a startup timing point once. On its first draw it posts a
 * Choreographer frame callback, which stops the StartupTracer section for view draw completion
 * when the next frame begins.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Choreographer
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.alpha.alphastart.aspect.StartupTracer

class CalculateImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Public and never reset here, so a caller that sets it back to false gets one more report on
     * the next draw.
     */
    var isReported = false

    private fun viewDrawComplete() {
        StartupTracer.stop(
            "ApplicationViewDrawCompleteTime#ActivityViewDrawCompleteTime",
            "com/dalveren/app/ui/home/native_home/cell/CalculateImageView#viewDrawComplete"
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isReported) {
            // Report once, after the first drawn frame
            Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                override fun doFrame(frameTimeNanos: Long) {
                    viewDrawComplete()
                }
            })
            // The flag is set before the callback runs, so further draws before the next frame
            // post no second callback.
            isReported = true
        }
    }
}
