/*
 * Click span whose onClick only requires owner.navigator to be non-null, throwing
 * NullPointerException if it is; url and name are not kept.
 */
package com.dalveren.app.ui.chat.cell

import android.text.style.ClickableSpan
import android.view.View
import java.util.Objects

class NavigatorLinkSpan(private val owner: ChatTextCell2, url: String?, name: String?) : ClickableSpan() {
    override fun onClick(widget: View) {
        Objects.requireNonNull(owner.navigator)
    }
}
