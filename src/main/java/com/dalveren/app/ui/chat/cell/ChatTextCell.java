/*
 * Displays a text message bubble and, for received messages, its translation. bind picks one of
 * three states. A receiver with a translation available sees the translated text plus a
 * collapsible secondary text. A receiver with translation enabled but not yet available sees a
 * failed or spinning status. Every other case sees the plain text. updateSecondaryText fills the
 * secondary area and may post a retry event. showContextMenu uses the last touch position,
 * recorded by onTouchEvent, to choose which text can be copied. Dependencies are injected from the
 * hosting context, and the view fields must be assigned before bind.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.utils.ChatLanguageUtils;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.base.ChatItemStyled;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.chat2.ChatListState;
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenu;
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenuConfig;
import com.dalveren.app.ui.chat2.utils.ChatTracking;
import com.dalveren.app.ui.common.LongClickEvents;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.IntentUtil;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.es.R;

public class ChatTextCell extends LinearLayout
    implements BaseCell2, ChatBubbleCallback, ChatItemStyled {

    /**
     * Set by bind; every other method reads it without a null check.
     */
    public ChatMessage currentMessage;
    public final boolean isSender;
    public int maxWidth;
    public int maxHeight;
    public TextView textView;
    public ImageView statusIcon;
    public TextView statusText;
    /**
     * Passed to each linkify call together with the censor flag.
     */
    public int textLimit;
    public LinearLayout secondaryContainer;
    public TextView secondaryText;
    public TextView translateButton;
    public ImageView secondaryStatusIcon;
    public TextView secondaryStatusText;
    /**
     * Used here only to post the retryTargetLang event from updateSecondaryText.
     */
    public OrderNavigator eventBus;
    public ChatListState contextMenuState;

    public TextView translationSource;
    public View translationDivider;
    public UserInfo userInfo;
    public TextView retryHint;
    public LinearLayout translationFailedContainer;

    public ChatContextMenu contextMenuHelper;

    /**
     * Y of the most recent touch event in this view's coordinates, compared with the divider's top
     * to decide which text a long press hit.
     */
    public float touchY;

    public ChatTextCell(Context context, boolean isSender) {
        super(context);
        this.isSender = isSender;
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public ChatItemStyled.HighlightTarget getHighlightInfo(ChatMessage msg) {
        // For received messages with a translation, the secondary text is highlighted; otherwise
        // the main text is.
        TextView target = !isSender && currentMessage.isTranslationAvailable() ? secondaryText : textView;
        return new ChatItemStyled.HighlightTarget(target, true);
    }

    @Override
    public ChatItemStyled.ColorInfo getColorInfo() {
        return null;
    }

    @Override
    public void updateSendStatus() {
        // Only send status 2 triggers the failed-status binding on the main text view.
        if (currentMessage.getSendStatus() == 2) {
            ChatActionDialogs.bindFailedStatus(textView, currentMessage);
        }
    }

    @Override
    public void bind(Object o) {
        ChatMessage msg = (ChatMessage) o;
        currentMessage = msg;
        // A recycled cell may still be spinning the loading icon from a previous message, so
        // animations are stopped before choosing a state.
        statusIcon.clearAnimation();
        secondaryStatusIcon.clearAnimation();
        if (!isSender && currentMessage.isTranslationAvailable()) {
            // translation available: source label, translated text and secondary text are shown
            translationFailedContainer.setVisibility(GONE);
            translationSource.setVisibility(VISIBLE);
            translationDivider.setVisibility(VISIBLE);
            translateButton.setVisibility(VISIBLE);
            secondaryText.setVisibility(VISIBLE);
            textView.setVisibility(VISIBLE);

            // This overrides the translate button and secondary text visibility set just above:
            // expanded shows the secondary text, collapsed shows the button.
            updateTranslationView(currentMessage.isTranslationViewExpanded());

            ChatMessageTranslationInfo translationInfo = currentMessage.getTranslationInfo();
            textView.setText(translationInfo.getTranslatedText());
            currentMessage.setLinkUrl(
                IntentUtil.linkify(textView, textLimit, currentMessage.isWhitelistCensored()));
            updateSecondaryText();
            // linkUrl is overwritten here, so the links found in the secondary text win over those
            // from the translated text.
            currentMessage.setLinkUrl(
                IntentUtil.linkify(secondaryText, textLimit, currentMessage.isWhitelistCensored()));
            // An empty source leaves the label text unchanged.
            if (!TextUtils.isEmpty(translationInfo.getTranslatedSource())) {
                translationSource
                    .setText(AppTools.getString(R.string.sp_chat_translation_source, translationInfo.getTranslatedSource()));
            }
            // Each bind in this state logs another impression.
            ChatTracking.logShowOriginalImpression(currentMessage.getMessageId(), currentMessage.getPchatId(),
                userInfo.shopId, currentMessage.getType(), !currentMessage.isRemote(), false);

        } else if (!isSender && currentMessage.isTranslationEnable()) {
            // translation failed or in progress: source label and translated text are hidden
            translationSource.setVisibility(GONE);
            textView.setVisibility(GONE);
            translationFailedContainer.setVisibility(VISIBLE);
            translationDivider.setVisibility(VISIBLE);
            translateButton.setVisibility(VISIBLE);
            secondaryText.setVisibility(VISIBLE);

            // The failed status is set first; a message that is still translating then replaces it
            // with the spinner and hides the retry hint.
            statusText.setText(R.string.sp_chat_translation_failed);
            statusIcon.setImageResource(R.drawable.sp_ic_translation_failed);
            if (currentMessage.isTranslating()) {
                showTranslatingState(statusIcon, statusText, retryHint);
            } else {
                statusText.setText(R.string.sp_chat_translation_failed);
                statusIcon.setImageResource(R.drawable.sp_ic_translation_failed);
                // The retry hint may be absent from the layout, so it is checked for null.
                if (retryHint != null) {
                    retryHint.setVisibility(VISIBLE);
                }
            }
            updateTranslationView(currentMessage.isTranslationViewExpanded());
            // This can hide the secondary text and translate button again when the secondary
            // translation is needed but missing.
            updateSecondaryText();
            currentMessage.setLinkUrl(
                IntentUtil.linkify(secondaryText, textLimit, currentMessage.isWhitelistCensored()));

            ChatTracking.logTryAgainImpression(currentMessage.getMessageId(), currentMessage.getPchatId(),
                userInfo.shopId, currentMessage.getType(), !currentMessage.isRemote(), false);

        } else {
            // sent or untranslated messages: reset to showing only the plain text
            translationFailedContainer.setVisibility(GONE);
            translationSource.setVisibility(GONE);
            translationDivider.setVisibility(GONE);
            translateButton.setVisibility(GONE);
            secondaryText.setVisibility(GONE);
            // The secondary container is hidden only in this branch; the other two rely on
            // updateSecondaryText to hide or show it.
            secondaryContainer.setVisibility(GONE);

            textView.setVisibility(VISIBLE);
            textView.setText(currentMessage.getText());
            currentMessage.setLinkUrl(IntentUtil.linkify(textView, textLimit, msg.isWhitelistCensored()));
        }
    }

    /**
     * The copyable text is chosen as follows. Without a long click, the original text is offered.
     * On a long click with the view expanded and, say, touchY 120 below a divider top of 80, the
     * original text is offered. At touchY 40, above the divider, the translated text is offered if
     * a translation exists, and otherwise nothing can be copied.
     */
    public final void showContextMenu(boolean isLongClick) {
        // Marks the long-click event as consumed before the menu opens.
        LongClickEvents.setLongClickEventConsumed(this);
        // Starts from the message's own text so text chosen for an earlier menu isn't offered again.
        currentMessage.setTextToCopy(currentMessage.getText());
        boolean isCopyable = true;
        if (isLongClick) {
            boolean touchedSecondaryText = currentMessage.isTranslationViewExpanded();
            // A touch at or below the divider's top counts as a touch on the secondary text.
            touchedSecondaryText = touchedSecondaryText && !(touchY < translationDivider.getTop());
            boolean codiSettingOpen = currentMessage.isTranslationAvailable();
            // outside the expanded secondary text, the translated text is the one to copy
            if (!touchedSecondaryText) {
                if (codiSettingOpen) {
                    currentMessage.setTextToCopy(currentMessage.getTranslationInfo().getTranslatedText());
                } else {
                    isCopyable = false;
                }
            }
        }

        // A null copy text turns copying off even when the branch above allowed it.
        isCopyable = isCopyable && currentMessage.getTextToCopy() != null;

        ChatContextMenuConfig menuInfo = new ChatContextMenuConfig();
        menuInfo.hasTextToCopy = isCopyable;
        ChatListState listState = this.contextMenuState;
        // Reply and forward availability come from the shared list state, not from the message.
        menuInfo.canReply = listState.canReply;
        menuInfo.canForward = listState.canForward;
        contextMenuHelper.show(this, currentMessage, menuInfo);
    }

    /**
     * The status container starts hidden on every call. When no secondary translation is wanted,
     * the secondary area shows the original text. When one is wanted and ready, its text is shown.
     * Otherwise the failed or translating status replaces the secondary text and the button.
     */
    public final void updateSecondaryText() {
        secondaryContainer.setVisibility(GONE);
        if (currentMessage.shouldShowSecondaryTranslation()) {
            if (currentMessage.isSecondaryTranslationAvailable()) {
                secondaryText.setText(currentMessage.getSecTranslatedText());
            } else {
                secondaryText.setVisibility(GONE);
                translateButton.setVisibility(GONE);
                secondaryContainer.setVisibility(VISIBLE);
                secondaryStatusText.setText(R.string.sp_chat_translation_failed);
                secondaryStatusIcon.setImageResource(R.drawable.sp_ic_translation_failed);
                if (currentMessage.isTranslating()) {
                    showTranslatingState(secondaryStatusIcon, secondaryStatusText, null);
                } else {
                    secondaryStatusText.setText(R.string.sp_chat_translation_failed);
                    secondaryStatusIcon.setImageResource(R.drawable.sp_ic_translation_failed);
                }
                // When the primary translation succeeded, the failed status just set is replaced
                // by the spinner, and a retry for the fixed "ES" target is posted; this happens
                // again on every bind while the secondary translation is missing.
                if (currentMessage.isTranslationAvailable()) {
                    // primary translation succeeded, retry the secondary one
                    showTranslatingState(secondaryStatusIcon, secondaryStatusText, null);
                    EventBusEvent event = eventBus.getEvents().retryTargetLang;
                    event.data = new RetryTargetLang(currentMessage.getMessageId(), ChatLanguageUtils.toLanguage("ES"));
                    event.post();
                }
            }
        } else {
            secondaryText.setText(currentMessage.getText());
        }
    }

    public final void showTranslatingState(ImageView imageView, TextView textView, TextView hintTextView) {
        imageView.setImageResource(R.drawable.sp_ic_translation_loading);
        // A full turn around the icon's center every 1000 ms, repeating without end because the
        // repeat count is -1, until clearAnimation is called in bind or on detach.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(-1);
        imageView.startAnimation(rotateAnimation);
        textView.setText(R.string.sp_chat_translating);
        if (hintTextView != null) {
            hintTextView.setVisibility(GONE);
        }
    }

    /**
     * The button and the secondary text are mutually exclusive: expanded shows the text, collapsed
     * shows the button.
     */
    public final void updateTranslationView(boolean expanded) {
        if (expanded) {
            translateButton.setVisibility(GONE);
            secondaryText.setVisibility(VISIBLE);
        } else {
            translateButton.setVisibility(VISIBLE);
            secondaryText.setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The endlessly repeating spinner animations are stopped when the view leaves the window.
        statusIcon.clearAnimation();
        secondaryStatusIcon.clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event overwrites touchY before super handles it, so a long press sees the last
        // position reported.
        touchY = event.getY();
        return super.onTouchEvent(event);
    }
}
