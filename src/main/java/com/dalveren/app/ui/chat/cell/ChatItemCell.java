package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.app.data.viewmodel.chat.RetryTargetLang;
import com.dalveren.app.data.utils.ChatLanguageUtils;
import com.dalveren.es.R;

/**
 * The text message cell: inflates chat_text_item_layout on its first onFinishInflate and assigns
 * the text and translation views that ChatTextCell binds. The bubble host is not used.
 */
public final class ChatItemCell extends ChatTextCell {
    public boolean initialized = false;

    public ChatItemCell(Context context, ChatBubbleContent host, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.chat_text_item_layout, this);
            onViewsInflated();
        }
        super.onFinishInflate();
    }

    private void onViewsInflated() {
        setOrientation(LinearLayout.VERTICAL);
        textView = findViewById(R.id.chat_text);
        translationFailedContainer = findViewById(R.id.container_translation_status);
        statusIcon = findViewById(R.id.iv_translation_status);
        statusText = findViewById(R.id.tv_translation_status);
        retryHint = findViewById(R.id.tv_try_again);
        translationDivider = findViewById(R.id.translation_separator);
        secondaryText = findViewById(R.id.translation_original_text);
        translationSource = findViewById(R.id.translation_source);
        translateButton = findViewById(R.id.translation_expand_button);
        secondaryContainer = findViewById(R.id.bottom_container_translation_status);
        secondaryStatusIcon = findViewById(R.id.bottom_iv_translation_status);
        secondaryStatusText = findViewById(R.id.bottom_tv_translation_status);
        // The user's own messages are white on the coloured bubble, received ones black87.
        textView.setTextColor(ContextCompat.getColor(getContext(), isSender ? R.color.white : R.color.black87));

        // The expand button shows or hides the second text and keeps the choice on the message.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean expanded = !currentMessage.isTranslationViewExpanded();
                currentMessage.setTranslationViewExpanded(expanded);
                updateTranslationView(expanded);
            }
        });
        secondaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentMessage.setTranslationViewExpanded(false);
                updateTranslationView(false);
            }
        });
        // A failed translation is asked for again in the chat's region language.
        retryHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTranslatingState(statusIcon, statusText, retryHint);
                com.ixtefen.android.appkit.eventbus.EventBusEvent event = eventBus.getEvents().retryTargetLang;
                event.data = new RetryTargetLang(currentMessage.getMessageId(),
                        ChatLanguageUtils.toLanguage(currentMessage.getConvRegion()));
                event.post();
            }
        });
        View.OnLongClickListener menu = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showContextMenu(true);
                return true;
            }
        };
        textView.setOnLongClickListener(menu);
        secondaryText.setOnLongClickListener(menu);
    }
}
