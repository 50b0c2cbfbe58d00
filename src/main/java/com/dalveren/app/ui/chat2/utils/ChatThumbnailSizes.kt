/*
 * Sizes chat media views against the usable width, which is the screen width minus the bubble tail
 * width. fitThumbnailToView picks a box from the image's aspect ratio, writes it to the view's
 * layout params and returns it. getBubbleSize and calculateScaledSize compute size bounds without
 * touching any view.
 */
package com.dalveren.app.ui.chat2.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R

object ChatThumbnailSizes {

    private val tailWidth: Int = AppTools.getDimensionPixelSize(R.dimen.chat_tail_width)

    @JvmStatic
    fun fitThumbnailToView(thumbView: View, width: Int, height: Int, disableHeightMax: Int): Pair<Int, Int> {
        val minRatio = 1.0f / 3.0f
        val maxRatio = 3.0f
        var viewHeight: Int
        var viewWidth: Int
        var imageRatio = 1.0f
        // A zero width or height leaves the ratio at 1, so such input takes the square branch
        // below.
        if (height != 0 && width != 0) {
            imageRatio = width / height.toFloat()
        }

        if (imageRatio >= minRatio && imageRatio <= maxRatio) {
            if (width == 0 || height == 0) {
                viewWidth = ((AppTools.getScreenWidth() - tailWidth) * 0.75f).toInt()
                viewHeight = viewWidth
            } else {
                imageRatio = width / height.toFloat()
                // At a usable width of 1040, a 1200x800 image (ratio 1.5) gets 780x520, and a
                // 600x900 image gets a height of 780 and a width of 520.
                if (width > height) {
                    val maxWidth = (AppTools.getScreenWidth() - tailWidth) * 0.75f
                    viewWidth = maxWidth.toInt()
                    viewHeight = (maxWidth / imageRatio).toInt()
                } else {
                    val maxHeight = (AppTools.getScreenWidth() - tailWidth) * 0.75f
                    viewHeight = maxHeight.toInt()
                    viewWidth = (maxHeight * imageRatio).toInt()
                }
            }
        } else if (imageRatio < minRatio) {
            viewWidth = ((AppTools.getScreenWidth() - tailWidth) * 0.25f).toInt()
            viewHeight = ((AppTools.getScreenWidth() - tailWidth) * 0.75f).toInt()
        } else {
            viewWidth = ((AppTools.getScreenWidth() - tailWidth) * 0.75f).toInt()
            viewHeight = ((AppTools.getScreenWidth() - tailWidth) * 0.25f).toInt()
        }

        // A positive disableHeightMax acts as a lower bound on the height.
        if (disableHeightMax > 0 && viewHeight < disableHeightMax) {
            viewHeight = disableHeightMax
        }

        // The horizontal and vertical margins are subtracted, so the view plus its margins fills
        // the chosen box.
        var viewMargin = 0
        (thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            viewMargin += it.marginStart + it.marginEnd
        }

        viewWidth -= viewMargin

        var viewVerticalMargin = 0
        (thumbView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            viewVerticalMargin += (it.topMargin + it.bottomMargin)
        }

        viewHeight -= viewVerticalMargin

        // update view size
        val layoutParams = thumbView.layoutParams
        val oldWidth = layoutParams?.width ?: 0
        val oldHeight = layoutParams?.height ?: 0
        // Layout params are written, and a layout requested, only when the size changes; a view
        // with no params gets new FrameLayout params.
        if (viewWidth != oldWidth || viewHeight != oldHeight) {
            if (layoutParams == null) {
                thumbView.layoutParams = FrameLayout.LayoutParams(viewWidth, viewHeight)
            } else {
                layoutParams.width = viewWidth
                layoutParams.height = viewHeight
                thumbView.requestLayout()
            }
        }
        return Pair(viewWidth, viewHeight)
    }

    @JvmStatic
    fun getBubbleSize(type: Int): Pair<Int, Int> {
        // Returns (minimum, maximum): 10% of the usable width, and 50%, 60% or 75% of it by type.
        // For example, type 1021 at a usable width of 1040 gives (104, 520).
        val maxWidthRatio = when (type) {
            1021 -> 0.5f
            1022,
            1023 -> 0.6f
            else -> 0.75f
        }
        val minHeight = ((AppTools.getScreenWidth() - tailWidth) * 0.1f).toInt()
        val maxHeight = ((AppTools.getScreenWidth() - tailWidth) * maxWidthRatio).toInt()
        return Pair(minHeight, maxHeight)

    }

    @JvmStatic
    fun calculateScaledSize(
        maxScaledSize: Int,
        fixedSize: Int,
        baseSize: Int
    ): Pair<Float, Float> {
        // The cap works out to three times maxScaledSize. The scale brings the smaller size to
        // maxScaledSize; with 200, base 100 and fixed 400 the scale is 2, giving (200, 600)
        // because 800 hits the cap.
        val maxSize = 0.75f * maxScaledSize / 0.25f
        val scale = maxScaledSize / kotlin.math.min(baseSize, fixedSize).toFloat()
        val baseScaledSize = kotlin.math.min(baseSize * scale, maxSize)
        val fixedScaledSize = kotlin.math.min(fixedSize * scale, maxSize)
        return Pair(baseScaledSize, fixedScaledSize)
    }

}
