package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.IntentUtil;
import com.dalveren.es.R;

/**
 * A plain system text row: the message's text, with its web links made clickable (the first one
 * is kept on the message as its link).
 */
public final class ChatTextCell2 extends AppCompatTextView implements BaseCell2 {
    /** Opens the pages the row's links name; null outside a screen. */
    public final AppRouter navigator;

    public ChatTextCell2(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setTextColor(ContextCompat.getColor(context, R.color.black87));
        int padding = DimenHelper.spacing;
        setPadding(padding, padding, padding, padding);
        navigator = context instanceof Activity ? new AppRouter((Activity) context) : null;
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        setText(message.getText());
        message.setLinkUrl(IntentUtil.linkify(this, 0, message.isWhitelistCensored()));
    }
}
