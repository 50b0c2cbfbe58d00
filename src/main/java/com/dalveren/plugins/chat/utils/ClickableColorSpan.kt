/*
 * Clickable text span that runs the given action when tapped and draws its text in one fixed
 * colour.
 */
package com.dalveren.plugins.chat.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ClickableColorSpan(
    private val color: Int,
    private val clickAction: (() -> Unit)
): ClickableSpan() {

    override fun onClick(widget: View) {
        return clickAction()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, so this colour replaces the link colour the base span applies, while
        // the underline stays.
        ds.color = color
    }
}
