/*
 * Chat cell that stacks a preview of the quoted message above a wrapped content view in a vertical
 * layout. Construction styles the quote view for a local or remote sender, attaches the quote
 * click listener and places the content view in the content container. bind fills the preview from
 * quote info built from the message's quoted message, then binds the content view. Highlight info,
 * colour info and recycle are all passed on to the content view, so a bubble around this cell
 * styles itself from the inner content.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.base.ChatItemStyled
import com.dalveren.app.ui.chat2.messagefactory.QuoteInfoFactory
import com.dalveren.app.ui.chat2.subview.ChatQuoteMessageView
import com.dalveren.app.ui.chat2.subview.QuoteClickListener
import com.dalveren.app.util.BlurTransformation
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.es.R

class ChatQuoteCellView(context: Context, private val isLocal: Boolean, val contentView: View) :
    LinearLayout(context), BaseCell2<Any?>, IChatItemChildView, ChatItemStyled {

    init {
        orientation = VERTICAL
        inflate(context, R.layout.chat_quote_layout, this)
        findViewById<ChatQuoteMessageView>(R.id.chat_quote_view).run {
            // isLocal picks light text on the local background and dark text on the remote one
            // otherwise. It is read only here, so the styling stays fixed for the view's life.
            if (isLocal) {
                findViewById<TextView>(R.id.tv_user_name).setTextColor(ContextCompat.getColor(this.context, R.color.white))
                findViewById<TextView>(R.id.tv_content).setTextColor(ContextCompat.getColor(this.context, R.color.white68))
                setBackgroundResource(R.drawable.bg_quote_chat_local)
            } else {
                findViewById<TextView>(R.id.tv_user_name).setTextColor(ContextCompat.getColor(this.context, R.color.black87))
                findViewById<TextView>(R.id.tv_content).setTextColor(ContextCompat.getColor(this.context, R.color.black54))
                setBackgroundResource(R.drawable.bg_quote_chat_remote)
            }
            setOnClickListener(QuoteClickListener(this))
        }
        // Only FrameLayout params are reused. Any other params type, or no params, is replaced by
        // wrap-content params, so the gravity below can be set.
        val lp = contentView.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Image contents are centred horizontally under the quote; other contents keep their own
        // gravity.
        if (contentView is ChatImageCell) {
            lp.gravity = Gravity.CENTER_HORIZONTAL
        }
        findViewById<FrameLayout>(R.id.content_container).addView(contentView, lp)
    }

    /**
     * Throws if data is null or is not a ChatMessage.
     */
    override fun bind(data: Any?) {
        val msg = data as ChatMessage
        findViewById<ChatQuoteMessageView>(R.id.chat_quote_view).run {
            // When no quote info can be built, the preview fields are left as they were and only
            // the content view below is bound.
            val quoteInfo = QuoteInfoFactory.createQuoteInfo(msg.quotedMessage) ?: return@run
            this.quoteInfo = quoteInfo
            // The line colour depends on the quoted message's side, not on isLocal.
            findViewById<View>(R.id.line).setBackgroundColor(quoteLineColor(quoteInfo.isRemote))
            findViewById<TextView>(R.id.tv_user_name).text = quoteInfo.fromUserName
            // The image's visibility doubles as the has-image flag that the play icon and mask
            // lines below read.
            findViewById<ImageView>(R.id.image).visibility =
                if (quoteInfo.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

            if (findViewById<ImageView>(R.id.image).visibility == View.VISIBLE) {
                val request = ImageLoaderHolder.getImageLoader().getRequestManager(context)
                    .asDrawable()
                request.source = quoteInfo.imageUrl
                // Thumbnails load at one fixed square size, centre-cropped, and they are blurred
                // when the quote should show the QR mask.
                val size = DimensionHelper.THUMBNAIL_SIZE
                request.overrideSize(size, size)
                request.scaleType = ScaleType.CENTER_CROP
                if (quoteInfo.isShowQrMaskLayer) {
                    request.transform(BlurTransformation(context))
                }
                request.into(findViewById<ImageView>(R.id.image))
            }

            // Both overlays need a visible image. For example, an empty image URL with
            // isVideoThumb true still hides the play icon.
            findViewById<ImageView>(R.id.iv_video_play).visibility =
                if (findViewById<ImageView>(R.id.image).visibility == View.VISIBLE && quoteInfo.isVideoThumb) View.VISIBLE else View.GONE
            findViewById<FrameLayout>(R.id.iv_qr_mask).visibility =
                if (findViewById<ImageView>(R.id.image).visibility == View.VISIBLE && quoteInfo.isShowQrMaskLayer) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_content).text = quoteInfo.desc
        }

        if (contentView is BaseCell2<*>) {
            (contentView as BaseCell2<Any?>).bind(msg)
        }
    }

    /**
     * Passed to the wrapped content. Content that is not ChatItemStyled yields null, so the
     * surrounding bubble skips keyword highlighting.
     */
    override fun getHighlightInfo(msg: ChatMessage): ChatItemStyled.HighlightTarget? {
        return (contentView as? ChatItemStyled)?.getHighlightInfo(msg)
    }

    /** The line beside a quote: the brand colour for the other party's message, else the secondary one. */
    private fun quoteLineColor(quotedRemote: Boolean): Int =
        ContextCompat.getColor(context, if (quotedRemote) R.color.primary else R.color.secondary)

    /**
     * Recycling reaches the content view only when it is an IChatItemChildView.
     */
    override fun recycle() {
        if (contentView is IChatItemChildView) {
            (contentView).recycle()
        }
    }

    /**
     * Colour info is passed on the same way, and null lets the bubble fall back to its default
     * tint colours.
     */
    override fun getColorInfo(): ChatItemStyled.ColorInfo? {
        return (contentView as? ChatItemStyled)?.getColorInfo()
    }
}
