package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.es.R;

/**
 * A notice row across the chat (a red packet or coin transfer claimed or expired, broadcasts muted
 * until a date): the notice's text, centred and grey.
 */
public final class ChatPlaceholderView extends AppCompatTextView implements BaseCell2 {

    public ChatPlaceholderView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.black54));
        int padding = DimenHelper.spacing;
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        setText(message.getText());
    }
}
