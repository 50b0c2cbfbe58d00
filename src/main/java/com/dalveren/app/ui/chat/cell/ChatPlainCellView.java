package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.es.R;

/**
 * A FAQ history bundle: its title, then the text of each earlier FAQ message it holds, once they
 * have been loaded.
 */
public final class ChatPlainCellView extends LinearLayout implements BaseCell2 {
    private final TextView titleView;
    private final LinearLayout previewList;

    public ChatPlainCellView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DimenHelper.spacing;
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black87));
        addView(titleView);
        previewList = new LinearLayout(context);
        previewList.setOrientation(VERTICAL);
        addView(previewList);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        titleView.setText(message.getText());
        previewList.removeAllViews();
        if (message instanceof ChatFaqHistoryMessage
                && ((ChatFaqHistoryMessage) message).getPreviewMessageList() != null) {
            for (ChatMessage preview : ((ChatFaqHistoryMessage) message).getPreviewMessageList()) {
                TextView line = new TextView(getContext());
                line.setTextColor(ContextCompat.getColor(getContext(), R.color.black54));
                line.setText(preview.getText());
                previewList.addView(line);
            }
        }
    }
}
