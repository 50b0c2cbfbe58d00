/*
 * Text cell for messages that cannot be shown normally: it prints the message's unsupported text
 * when it has one, otherwise a fixed notice followed by a tappable update label handled by
 * UpdateLinkSpan. Text color and padding are set once at construction.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.DimenHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.es.R

class UnsupportedMessageView(context: Context, private val isMine: Boolean) : AppCompatTextView(context), BaseCell2<Any>
{
    init
    {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Color is fixed by isMine at construction; bind never changes it.
        setTextColor(ContextCompat.getColor(context, if (isMine) R.color.white else R.color.black87))
        val padding = DimenHelper.spacing
        setPadding(padding, padding, padding, padding)
    }

    override fun bind(data: Any?)
    {
        val messageData = data as ChatMessage?

        if (messageData != null && messageData.hasUnsupportedText())
        {
            text = messageData.text
        }
        else
        {
            // update spanString
            val link = UpdateLinkSpan(this)
            val updateText = AppTools.getResourceString(R.string.sp_label_update)
            val updateSpan = SpannableString(updateText)
            // Both spans cover the whole label, from 0 to its length, and exclusive bounds keep
            // text inserted at either edge out of them.
            updateSpan.setSpan(link, 0, updateText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            updateSpan.setSpan(ForegroundColorSpan(AppTools.getResourceColor(R.color.url)), 0, updateText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The label is appended after the notice, so only the trailing part is clickable.
            text = SpannableStringBuilder(AppTools.getResourceString(R.string.sp_chat_msg_unsupported_update)).append(updateSpan)
            // Without LinkMovementMethod the TextView does not pass clicks to ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
