package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.es.R;

/**
 * A bubble that shows the message's text alone (the shop assistant's notes: a question it can't
 * answer, a question or feedback line). The user's own side is white text, the other black87.
 */
public class ChatLoadingView extends AppCompatTextView implements BaseCell2 {

    public ChatLoadingView(Context context, boolean isMine) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setTextColor(ContextCompat.getColor(context, isMine ? R.color.white : R.color.black87));
        int padding = DimenHelper.spacing;
        setPadding(padding, padding, padding, padding);
    }

    public static ChatLoadingView create(Context context, boolean isMine) {
        return new ChatLoadingView(context, isMine);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        setText(message == null ? null : message.getText());
    }
}
