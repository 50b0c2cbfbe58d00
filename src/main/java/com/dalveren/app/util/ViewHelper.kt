package com.dalveren.app.util

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Small view chores shared by the chat screens: backgrounds that keep the view's padding, and the
 * action bar's home button.
 */
object ViewHelper {

    /** Sets the background and puts back the padding a nine-patch background would replace. */
    @JvmStatic
    fun setBackgroundDrawable(view: View, drawable: Drawable?) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.background = drawable
        view.setPadding(left, top, right, bottom)
    }

    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int) {
        setBackgroundDrawable(view, if (resId == 0) null else ContextCompat.getDrawable(view.context, resId))
    }

    @JvmStatic
    fun setBackgroundRes(view: View, resId: Int) {
        setBackgroundResource(view, resId)
    }

    /** The home button leaves the screen it sits on. */
    @JvmStatic
    fun setupHomeButton(homeButton: View?) {
        homeButton?.setOnClickListener { v ->
            var context = v.context
            while (context !is Activity && context is ContextWrapper) context = context.baseContext
            (context as? Activity)?.onBackPressed()
        }
    }
}
