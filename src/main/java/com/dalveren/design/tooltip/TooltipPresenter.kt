package com.dalveren.design.tooltip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.dalveren.design.common.DensityUtils
import com.dalveren.design.tooltip.drawable.TooltipArrowDrawable
import com.dalveren.design.tooltip.drawable.TooltipShadowDrawable

/**
 * The views of a tooltip (the bubble with its text, and the arrow under it) and how they are
 * placed over the target view and animated in and out.
 */
class TooltipPresenter(private val controller: TooltipController) {

    private val config = controller.config
    private val context = config.targetView.context
    private var animator: Animator? = null

    val bubbleView: TextView = TextView(context).apply {
        val padH = DensityUtils.dpToPx(context, 12)
        val padV = DensityUtils.dpToPx(context, 8)
        setPadding(padH, padV, padH, padV)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        text = config.text
        background = TooltipShadowDrawable(BUBBLE_COLOR, SHADOW_COLOR)
        visibility = View.INVISIBLE
        setOnClickListener {
            config.listener?.onClick()
            if (config.dismissOnClick) controller.hide(true)
        }
    }

    val arrowView: View = View(context).apply {
        background = TooltipArrowDrawable(context, BUBBLE_COLOR, SHADOW_COLOR)
        visibility = View.INVISIBLE
    }

    /**
     * Places the bubble above [target], centred on it and kept inside [parent], with the arrow's
     * tip at the configured offset from the target's top; runs [action] once both views are
     * measured and placed.
     */
    fun layout(parent: ViewGroup, target: View, action: Runnable) {
        bubbleView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (bubbleView.width == 0 && bubbleView.height == 0) return
                bubbleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                place(parent, target)
                action.run()
            }
        })
    }

    private fun place(parent: ViewGroup, target: View) {
        val parentLoc = IntArray(2)
        val targetLoc = IntArray(2)
        parent.getLocationInWindow(parentLoc)
        target.getLocationInWindow(targetLoc)
        val centerX = targetLoc[0] - parentLoc[0] + target.width / 2f
        val arrowBottom = targetLoc[1] - parentLoc[1] + config.verticalOffset.toFloat()
        arrowView.x = centerX - arrowView.width / 2f
        arrowView.y = arrowBottom - arrowView.height
        val maxX = (parent.width - bubbleView.width).coerceAtLeast(0).toFloat()
        bubbleView.x = (centerX - bubbleView.width / 2f).coerceIn(0f, maxX)
        bubbleView.y = arrowView.y - bubbleView.height
    }

    /** Makes the placed views visible. */
    fun showViews() {
        arrowView.visibility = View.VISIBLE
        bubbleView.visibility = View.VISIBLE
    }

    /** Readies the views for the fade-in: fully transparent. */
    fun prepare() {
        arrowView.alpha = 0f
        bubbleView.alpha = 0f
    }

    /** Fades the views in ([show]) or out, then runs [end]. */
    fun animate(show: Boolean, end: Runnable) {
        stopAnimations()
        val from = if (show) 0f else 1f
        val to = if (show) 1f else 0f
        val fade = ObjectAnimator.ofFloat(bubbleView, View.ALPHA, from, to).setDuration(FADE_MS)
        fade.addUpdateListener { arrowView.alpha = bubbleView.alpha }
        fade.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (animator === fade) animator = null
                end.run()
            }
        })
        animator = fade
        fade.start()
    }

    /** Moves the bubble and arrow up and back twice. */
    fun bounce() {
        val lift = -DensityUtils.dpToPx(context, 4).toFloat()
        val up = ObjectAnimator.ofFloat(bubbleView, View.TRANSLATION_Y, 0f, lift, 0f).setDuration(BOUNCE_MS)
        up.repeatCount = 1
        up.addUpdateListener { arrowView.translationY = bubbleView.translationY }
        animator = up
        up.start()
    }

    fun stopAnimations() {
        val running = animator
        animator = null
        running?.cancel()
    }

    companion object {
        private const val BUBBLE_COLOR = 0xE6000000.toInt()
        private const val SHADOW_COLOR = 0x33000000
        private const val FADE_MS = 200L
        private const val BOUNCE_MS = 400L
    }
}
