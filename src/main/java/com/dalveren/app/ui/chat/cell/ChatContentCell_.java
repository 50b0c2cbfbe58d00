package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.es.R;

/**
 * The opening message of a shop's FAQ assistant: its greeting text in the bubble (the questions
 * follow below it in ChatSubContentCell on the shop's side).
 */
public final class ChatContentCell_ extends LinearLayout implements BaseCell2 {
    public final TextView openingView;

    public ChatContentCell_(Context context, AttributeSet attrs, int defStyleAttr, boolean isMine) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DimenHelper.spacing;
        setPadding(padding, padding, padding, padding);
        openingView = new TextView(context);
        openingView.setTextColor(ContextCompat.getColor(context, isMine ? R.color.white : R.color.black87));
        addView(openingView);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        openingView.setText(message.getText());
    }
}
