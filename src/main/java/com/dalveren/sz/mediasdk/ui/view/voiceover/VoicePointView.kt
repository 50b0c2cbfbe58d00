package com.dalveren.sz.mediasdk.ui.view.voiceover

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.LinkedList

/**
 * The recording's sound wave: one bar per recent amplitude, newest on the right, each as tall as
 * its share of the loudest amplitude seen.
 */
class VoicePointView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /** The amplitudes shown, oldest first; the caller drops the oldest once maxSize are held. */
    class WaveQueue(val maxSize: Int) {
        val queue = LinkedList<Int>()
    }

    var maxAmplitude = 1
    val waveQueue = WaveQueue(40)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val slot = width.toFloat() / waveQueue.maxSize
        val barWidth = slot / 2
        val centerY = height / 2f
        var x = width - slot * waveQueue.queue.size
        for (amplitude in waveQueue.queue) {
            val half = maxOf(1f, height / 2f * amplitude / maxOf(1, maxAmplitude))
            canvas.drawRect(x, centerY - half, x + barWidth, centerY + half, paint)
            x += slot
        }
    }
}
