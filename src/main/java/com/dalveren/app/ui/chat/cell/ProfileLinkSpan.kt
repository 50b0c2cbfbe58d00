/*
 * Click span that sends the owner's linkClickEvent without setting data; imageUrl and name are not
 * kept.
 */
package com.dalveren.app.ui.chat.cell

import android.text.style.ClickableSpan
import android.view.View

class ProfileLinkSpan(
    private val owner: ChatBaseItemView,
    imageUrl: String?,
    name: String?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val restFn = owner.uiEventBus.events().linkClickEvent
        restFn.send()
    }

}
