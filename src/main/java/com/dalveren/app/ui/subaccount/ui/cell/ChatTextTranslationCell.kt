/*
 * Renders one chat text message as a cell that can show a machine translation alongside the
 * original or a secondary text. The constructor inflates the layout, injects dependencies and
 * wires click listeners. `bind` then picks one of three states: translated, translation enabled
 * but not yet available, or plain text. It delegates the lower text row to
 * `updateBottomTranslation`. Retry requests go out as `RetryTargetLang` events on the injected
 * event bus, and spinning status icons are cleared on every rebind and on detach.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.data.utils.ChatLanguageUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.base.ChatItemStyled
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatActionDialogs
import com.dalveren.app.ui.chat.cell.ChatBubbleCallback
import com.dalveren.app.ui.chat2.utils.ChatThumbnailSizes
import com.dalveren.app.ui.chat2.utils.ChatTracking
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.OrderNavigator
import com.dalveren.es.R

@SuppressLint("ViewConstructor")
class ChatTextTranslationCell(context: Context, private val isOutgoing: Boolean) : LinearLayout(context), BaseCell2<ChatMessage>, ChatBubbleCallback, ChatItemStyled {
    /**
     * Filled in by the `inject` call in `init`. The retry click handler and
     * `updateBottomTranslation` post events through it.
     */
    lateinit var uiEventBus: OrderNavigator

    /**
     * Set only in `bind`. Every click listener reads it, so a tap before the first `bind` would
     * throw `UninitializedPropertyAccessException`.
     */
    private lateinit var mData: ChatMessage

    /**
     * Each view is looked up on first access, which is only valid once `init` has inflated the
     * layout.
     */
    private val chat_text: TextView by lazy { findViewById(R.id.chat_text) }
    private val container_translation_status: View by lazy { findViewById(R.id.container_translation_status) }
    private val translation_original_text: TextView by lazy { findViewById(R.id.translation_original_text) }
    private val translation_expand_button: TextView by lazy { findViewById(R.id.translation_expand_button) }
    private val tv_try_again: TextView by lazy { findViewById(R.id.tv_try_again) }
    private val bottom_container_translation_status: View by lazy { findViewById(R.id.bottom_container_translation_status) }
    private val bottom_iv_translation_status: ImageView by lazy { findViewById(R.id.bottom_iv_translation_status) }
    private val bottom_tv_translation_status: TextView by lazy { findViewById(R.id.bottom_tv_translation_status) }
    private val iv_translation_status: ImageView by lazy { findViewById(R.id.iv_translation_status) }
    private val tv_translation_status: TextView by lazy { findViewById(R.id.tv_translation_status) }
    private val translation_separator: View by lazy { findViewById(R.id.translation_separator) }
    private val translation_source: TextView by lazy { findViewById(R.id.translation_source) }

    /**
     * Text colour for outgoing bubbles; `black87` below is used for incoming ones.
     */
    private val white by lazy { AppTools.getColor(R.color.white) }
    private val black87 by lazy { AppTools.getColor(R.color.black87) }

    init {
        orientation = VERTICAL
        DimensionHelper.innerPadding.also {
            setPadding(it, DimensionHelper.dialogPadding, it, DimensionHelper.dialogPadding)
        }

        ((context as ComponentProvider).component as ChatComponent).inject(this)
        // The view lookups below only resolve after this layout is inflated into the cell.
        LayoutInflater.from(context).inflate(R.layout.chat_text_item_layout, this)

        if (isOutgoing) {
            chat_text.setTextColor(white)
        } else {
            chat_text.setTextColor(black87)
        }

        // Sizes the status row to the bubble width for index 0 minus this cell's horizontal
        // padding. For example, a 300px bubble with 24px padding on each side gives 252px.
        val defaultBubbleSize = ChatThumbnailSizes.getBubbleSize(0).second
        val params = container_translation_status.layoutParams as LinearLayout.LayoutParams
        params.width = defaultBubbleSize - paddingLeft - paddingRight
        container_translation_status.layoutParams = params

        // Tapping the lower text collapses the cell back to just the main text.
        translation_original_text.setOnClickListener {
            translation_expand_button.visibility = View.GONE
            translation_original_text.visibility = View.GONE
            container_translation_status.visibility = View.GONE
            chat_text.visibility = View.VISIBLE
        }

        chat_text.setOnClickListener {
            // This only acts when a translation exists. It hides the main text and shows the lower
            // text and expand button instead.
            if (mData.isTranslationAvailable) {
                translation_expand_button.visibility = View.VISIBLE
                translation_original_text.visibility = View.VISIBLE
                container_translation_status.visibility = View.GONE
                chat_text.visibility = View.GONE
            }
        }

        chat_text.setOnLongClickListener(LongClickListener(this))

        // Asks for the translation again, with the target language derived from the conversation
        // region through `ChatLanguageUtils.toLanguage`.
        tv_try_again.setOnClickListener {
            val messageId = mData.messageId
            val sourceLanguage = mData.convRegion

            val event = uiEventBus.events.retryTargetLang
            event.data = RetryTargetLang(messageId, ChatLanguageUtils.toLanguage(sourceLanguage))
            event.post()
        }

        translation_expand_button.setOnClickListener {
            // The flag is stored on the message itself, so a later `bind` of the same message
            // restores the expanded state.
            val isExpanded = !mData.isTranslationViewExpanded
            mData.isTranslationViewExpanded = isExpanded
            setTranslationExpanded(isExpanded)
        }
    }

    /**
     * Returns no colour info, so this cell supplies no colour styling.
     */
    override fun getColorInfo(): ChatItemStyled.ColorInfo? {
        return null
    }

    override fun getHighlightInfo(message: ChatMessage): ChatItemStyled.HighlightTarget {
        // Outgoing messages highlight the main text. Incoming translated messages highlight the
        // lower text view, which holds the original or secondary text.
        val targetView = if (isOutgoing) {
            chat_text
        } else if (mData.isTranslationAvailable) {
            translation_original_text
        } else {
            chat_text
        }

        return ChatItemStyled.HighlightTarget(targetView, true)
    }

    override fun updateSendStatus() {
        // The failed-send decoration is applied only when `sendStatus` equals 2; other values
        // leave the text untouched.
        if (mData.sendStatus == 2) {
            ChatActionDialogs.bindFailedStatus(chat_text, mData)
        }
    }

    override fun bind(data: ChatMessage) {
        mData = data

        // The expand button label depends on the region: "ID" gets the show-English string and
        // every other region gets the show-original string.
        if (data.convRegion == "ID") {
            translation_expand_button.setText(R.string.sp_chat_translation_show_english)
        } else {
            translation_expand_button.setText(R.string.sp_chat_translation_show_original)
        }

        // Cells are reused. Without clearing here, a spinner started for a previous message would
        // keep rotating on this one.
        iv_translation_status.clearAnimation()
        bottom_iv_translation_status.clearAnimation()

        // First state: an incoming message with a finished translation. The translated text goes
        // in the main view, and the lower view is filled by `updateBottomTranslation`.
        if (!isOutgoing && mData.isTranslationAvailable) {
            translation_source.visibility = View.VISIBLE
            translation_separator.visibility = View.VISIBLE
            translation_expand_button.visibility = View.VISIBLE
            translation_original_text.visibility = View.VISIBLE
            container_translation_status.visibility = View.GONE
            chat_text.visibility = View.VISIBLE
            // This runs before `updateBottomTranslation`, which may then hide both the lower text
            // and the expand button when a secondary translation is missing.
            setTranslationExpanded(mData.isTranslationViewExpanded)

            val translationInfo = mData.translationInfo
            chat_text.text = translationInfo.translatedText

            updateBottomTranslation()

            // An empty or null source leaves the label blank but still visible.
            if (!TextUtils.isEmpty(translationInfo.translatedSource)) {
                translation_source.text = AppTools.getString(R.string.sp_chat_translation_source, translationInfo.translatedSource)
            } else {
                translation_source.text = ""
            }
            ChatTracking.logShowOriginalImpression(mData.messageId, -1L, -1, mData.type, !mData.isRemote, true)
        } else if (!isOutgoing && mData.isTranslationEnable) {
            container_translation_status.visibility = View.VISIBLE
            translation_source.visibility = View.GONE
            translation_separator.visibility = View.VISIBLE
            translation_expand_button.visibility = View.VISIBLE
            translation_original_text.visibility = View.VISIBLE
            chat_text.visibility = View.GONE
            tv_translation_status.setText(R.string.sp_chat_translation_failed)
            iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)

            if (mData.isTranslating) {
                startLoadingAnimation(iv_translation_status, tv_translation_status, tv_try_again)
            } else {
                tv_translation_status.setText(R.string.sp_chat_translation_failed)
                iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)

                tv_try_again?.visibility = View.VISIBLE
            }
            setTranslationExpanded(mData.isTranslationViewExpanded)
            updateBottomTranslation()

            ChatTracking.logTryAgainImpression(mData.messageId, -1L, -1, mData.type, !mData.isRemote, true)
        } else {
            container_translation_status.visibility = View.GONE
            bottom_container_translation_status.visibility = View.GONE
            translation_source.visibility = View.GONE
            translation_separator.visibility = View.GONE
            translation_expand_button.visibility = View.GONE
            translation_original_text.visibility = View.GONE
            chat_text.visibility = View.VISIBLE
            chat_text.text = mData.text
        }
    }

    /**
     * Fills the lower text view. It shows the secondary translation when one is wanted and
     * present, and falls back to the raw message text when no secondary translation is wanted. If
     * a secondary translation is wanted but missing, it shows a bottom status row instead.
     */
    fun updateBottomTranslation() {
        // Starts hidden so that the row only appears when the missing-secondary branch below turns
        // it on.
        bottom_container_translation_status.visibility = View.GONE
        if (mData.shouldShowSecondaryTranslation()) {
            if (mData.isSecondaryTranslationAvailable) {
                translation_original_text.text = mData.secTranslatedText
            } else {
                translation_original_text.visibility = View.GONE
                translation_expand_button.visibility = View.GONE
                bottom_container_translation_status.visibility = View.VISIBLE
                bottom_tv_translation_status.setText(R.string.sp_chat_translation_failed)
                bottom_iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)

                if (mData.isTranslating) {
                    startLoadingAnimation(bottom_iv_translation_status, bottom_tv_translation_status, null)
                } else {
                    bottom_tv_translation_status.setText(R.string.sp_chat_translation_failed)
                    bottom_iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)
                }

                // The primary translation exists but the secondary one is missing, so request it again
                if (mData.isTranslationAvailable) {
                    // A primary translation without its secondary one triggers an immediate retry.
                    // This replaces any failed state just set with the loading spinner, and it
                    // runs on each `bind` in which this condition holds.
                    startLoadingAnimation(bottom_iv_translation_status, bottom_tv_translation_status, null)
                    val event = uiEventBus.events.retryTargetLang
                    val messageId = mData.messageId
                    val sourceLanguage = mData.convRegion

                    event.data = RetryTargetLang(messageId, ChatLanguageUtils.toLanguage(sourceLanguage))
                    event.post()
                }
            }
        } else {
            translation_original_text.text = mData.text
        }
    }

    /**
     * Swaps the icon for a spinner rotating 0 to 359 degrees around its own centre, once per
     * second, without end. Callers pass null for `tvTryAgain` when no retry link belongs to that
     * row, as in the bottom status row.
     */
    fun startLoadingAnimation(ivStatus: ImageView, tvStatus: TextView, tvTryAgain: TextView?) {
        ivStatus.apply {
            setImageResource(R.drawable.sp_ic_translation_loading)
            val rotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 1000L
            rotateAnimation.repeatCount = Animation.INFINITE
            startAnimation(rotateAnimation)
        }

        tvStatus.setText(R.string.sp_chat_translating)
        tvTryAgain?.visibility = View.GONE
    }

    /**
     * Keeps the expand button and the lower text mutually exclusive: one is always visible and the
     * other gone.
     */
    fun setTranslationExpanded(expanded: Boolean) {
        if (expanded) {
            translation_expand_button.visibility = View.GONE
            translation_original_text.visibility = View.VISIBLE
        } else {
            translation_expand_button.visibility = View.VISIBLE
            translation_original_text.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite rotations, which otherwise keep running on views that are no longer
        // shown.
        iv_translation_status.clearAnimation()
        bottom_iv_translation_status.clearAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
