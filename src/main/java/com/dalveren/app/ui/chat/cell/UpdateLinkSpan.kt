/*
 * A click opens a fixed URI with ACTION_VIEW through the view's context.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UpdateLinkSpan(private val view: UnsupportedMessageView) : ClickableSpan() {
    override fun onClick(widget: View) {
        val uri = Uri.parse("http://app.appsflyer.com/your.app.id")
        val marketIntent = Intent(Intent.ACTION_VIEW).setData(uri)
        view.context.startActivity(marketIntent)
    }

    /**
     * Skipping super drops ClickableSpan's underline and color, so the visible color comes from
     * the ForegroundColorSpan set with it.
     */
    override fun updateDrawState(ds: TextPaint) {
        // Keeps the text free of the default link styling
    }
}
