/*
 * Draws an image-with-text chat bubble: a thumbnail three quarters of the screen wide above a
 * caption whose http(s) links become clickable. bind stores the message, loads the thumbnail at a
 * height matching the payload's aspect ratio, and records the last link found in both linkUrl and
 * the message. menuItems and actionCallback read that state later to offer copy, open-link and
 * reply actions. Image and link taps are forwarded to the callback registered under type 1061.
 */
package com.dalveren.plugins.chat.imagetext

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.ui.chat.cell.ChatActionDialogs
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoaderRegistry
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.es.R
import com.dalveren.plugins.chat.toPx
import com.dalveren.plugins.chat.utils.ClickableColorSpan
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ChatActionCallback
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.ChatCallbackRegistry
import com.dalveren.sdk.modules.chat.callback.ChatMessageCallback

class ImageTextMessageView(
    context: Context,
    isLocal: Boolean,
    private val baseContext: BaseContext
) : LinearLayout(context), ChatMessageView<ChatImageWithTextInfo> {


    /**
     * Width of the thumbnail in pixels, fixed when the view is constructed.
     */
    private val imageSize: Int
    private val imageView: ShapeableImageView
    private val captionView: TextView
    @ColorInt
    private val linkColor: Int

    /**
     * Null when nothing is registered for 1061 or the entry is not a ChatMessageCallback; image
     * and link taps then do nothing.
     */
    private val callback: ChatMessageCallback?

    var linkUrl: String? = null

    /**
     * Set by bind. While it is null, taps and menu actions are ignored.
     */
    var message: ChatMessage2? = null

    init {
        // On a screen 1080 pixels wide this gives 810.
        imageSize = resources.displayMetrics.widthPixels * 3 / 4

        val padding = 4.toPx()
        // Padding on both sides is added to the width so the image itself keeps exactly imageSize.
        layoutParams = LinearLayout.LayoutParams(padding * 2 + imageSize, WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        orientation = LinearLayout.VERTICAL
        // Inflates the layout into this view, which is why the findViewById calls below can find
        // its children.
        inflate(context, R.layout.msg_image_with_text, this)

        imageView = findViewById(R.id.image)
        captionView = findViewById(R.id.text_caption)
        // The caption never becomes wider than the image above it.
        captionView.maxWidth = imageSize
        imageView.layoutParams = LinearLayout.LayoutParams(
            imageSize,
            WRAP_CONTENT
        )
        // Corners are rounded by the same amount as the padding.
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(padding.toFloat())
            .build()

        if (isLocal) {
            captionView.setTextColor(AppTools.getColor(R.color.white))
            linkColor = AppTools.getColor(R.color.chat_local_link_in_text_color)
        } else {
            captionView.setTextColor(AppTools.getColor(R.color.black87))
            linkColor = AppTools.getColor(R.color.chat_remote_link_in_text_color)
        }

        // Looked up once per view, so a callback registered later is not picked up by views that
        // already exist.
        callback = ChatCallbackRegistry.callbacks[1061] as? ChatMessageCallback

        imageView.setOnClickListener {
            // handle image click
            message?.let {
                callback?.onImageClick(context, it, imageView)
            }

        }
    }

    override val actionCallback: ChatActionCallback
        get() = object : ChatActionCallback {
            override fun onAction(dialog: Dialog, view: View, menuId: Int, title: CharSequence) {
                // Runs only when a message is bound and its wireMessage is a
                // ChatImageWithTextInfo.
                message?.run {
                    (wireMessage as? ChatImageWithTextInfo)?.also { info ->
                        val hintProvider = ChatSdkManager.getInstance().chatHandler
                        // Every action is skipped while the app has set no chat handler.
                        if (hintProvider != null) {
                            // Titles are matched against the same localized strings menuItems
                            // adds; if either side's label changes, the action stops matching.
                            when (title) {
                                AppTools.getString(R.string.sp_label_copy_text) -> {
                                    val text = info.text
                                    val url = this@ImageTextMessageView.linkUrl
                                    val trackingData = JsonObject()
                                    // Records which message was copied so the click can be tracked
                                    // before the copy happens.
                                    trackingData.addProperty("message_id", messageId)
                                    trackingData.addProperty("is_sender", isSender)
                                    trackingData.addProperty("message_type", messageType)
                                    trackingData.addProperty("conversation_id", conversationId.toString())
                                    ChatTracker.trackAction(
                                        "click",
                                        targetType = "hold_message_option_copy_button",
                                        data = trackingData
                                    )
                                    // Copies the caption along with the last detected link and
                                    // passes the message's whitelistCensored flag through.
                                    ChatActionDialogs.copyText(context, text, url, this.whitelistCensored)
                                }
                                AppTools.getString(R.string.sp_go_to_link) -> {
                                    // This item is offered only when linkUrl is non-empty, so it
                                    // opens the last http(s) link found in the caption.
                                    ChatActionDialogs.openUrl(context, this@ImageTextMessageView.linkUrl, this.whitelistCensored)
                                }
                                AppTools.getString(R.string.sp_chat_reply) -> {
                                    // Reply is handed off as a UI bus event that carries only the
                                    // message id.
                                    EventBus.post(
                                        "CHAT_MSG_REPLY_BY_ID",
                                        EventBusMessage(this.messageId),
                                        EventBus.BusType.UI_BUS
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }


    /**
     * Items come in a fixed order: copy, then link (only when bind found an http(s) link), then
     * reply when requested.
     */
    override fun menuItems(showReply: Boolean): Array<CharSequence> {
        val list = mutableListOf<CharSequence>().apply {
            add(AppTools.getString(R.string.sp_label_copy_text))
            if (!linkUrl.isNullOrEmpty()) {
                add(AppTools.getString(R.string.sp_go_to_link))
            }
            if (showReply) {
                add(AppTools.getString(R.string.sp_chat_reply))
            }
        }

        return list.toTypedArray()
    }

    override fun bind(chatMessage: ChatMessage2, payload: ChatImageWithTextInfo?, extra: Any?) {
        // When the payload is null, only message is updated, and the image, caption and linkUrl
        // keep their previous values.
        val info = payload as ChatImageWithTextInfo?
        this.message = chatMessage
        if (info != null) {
            var viewHeight = imageSize
            // With imageSize 810 and a 400×300 thumbnail, the height is 810 × 300 / 400 = 607
            // after integer division. A zero or negative dimension falls back to a square.
            if (info.thumb_height > 0 && info.thumb_width > 0) {
                viewHeight = imageSize * info.thumb_height / info.thumb_width
            }

            // Layout is requested only when the new height differs from the view's current height.
            if (viewHeight != imageView.height) {
                imageView.layoutParams.height = viewHeight
                imageView.requestLayout()
            }

            val requestManager = ImageLoaderRegistry.getImageLoader(baseContext)
                .getRequestManager(context)
            val url = ChatSdkManager.getInstance().imageUrlProvider.getFileServerUrl(0) +
                info.thumb_url
            val request: RequestBuilder<*> = requestManager.load(url).apply {
                // The image is decoded at the displayed size and center-cropped into it.
                overrideSize(imageSize, viewHeight)
                scaleType = ScaleType.CENTER_CROP
            }
            request.into(imageView)

            // Plain text is set first; the spannable copy below is built from it.
            captionView.text = info.text

            // Every link span shares this handler, which reports the bound message rather than the
            // tapped link. The explicit Unit makes the lambda fit the span's callback type.
            val onLinkClicked = {
                this.message?.let {
                    callback?.onLinkClick(context, it)
                }
                Unit
            }
            // Make http(s) links in the caption clickable
            val linkifyInString = SpannableString.valueOf(captionView.getText())
            var found = false

            var lastLink: String? = null

            Patterns.WEB_URL.matcher(captionView.getText()).let { matcher ->
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    val link = matcher.group(0)

                    if (link.startsWith("http://") || link.startsWith("https://")) {
                        // When the caption holds several links, the last one is kept.
                        lastLink = link
                        // With exclusive bounds, text inserted at a link's edges does not extend
                        // the span.
                        linkifyInString.setSpan(ClickableColorSpan(linkColor, onLinkClicked), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        found = true
                    }
                }
            }

            // Without a match the caption stays as plain text.
            if (found) {
                captionView.text = linkifyInString
                val mMethod = captionView.movementMethod
                // ClickableSpans react to taps only under a LinkMovementMethod. It is installed
                // only when the caption allows clickable links and has no such method yet.
                if ((mMethod == null || mMethod !is LinkMovementMethod) && captionView.linksClickable) {
                    captionView.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            // Assigning null when nothing was found clears a link left over from an earlier bind
            // of this reused view.
            val url2 = if (found) {
                lastLink
            } else {
                null
            }
            linkUrl = url2
            // The link is also stored on the message, so code holding only the message can read
            // it.
            chatMessage.linkUrl = url2


        }
    }
}
