/*
 * Each call of the returned lambda creates a new Paint, chosen by i: a solid colour, a clearing
 * paint, a black fill, or a thin anti-aliased black stroke.
 */
package com.dalveren.marketplacecomponents

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

fun PaintFactory(i: Int): () -> Paint = {
	when (i) {
		0 -> Paint().apply {
			color = Color.parseColor("#FCD511")
		}
		1 -> Paint().apply {
			color = Color.TRANSPARENT
			// CLEAR mode erases the pixels it draws over instead of painting colour.
			xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
		}
		2 -> Paint().apply {
			style = Paint.Style.FILL
			color = Color.BLACK
		}
		else -> Paint().apply {
			style = Paint.Style.STROKE
			strokeWidth = dpToPx(0.5f)
			isAntiAlias = true
			color = Color.BLACK
		}
	}
}
