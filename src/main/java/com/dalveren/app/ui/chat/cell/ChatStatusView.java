package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.es.R;

/**
 * A small grey line under a received bubble: when the message came.
 */
public final class ChatStatusView extends AppCompatTextView implements BaseCell2 {

    public ChatStatusView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.START);
        setTextColor(ContextCompat.getColor(context, R.color.black54));
        setPadding(DimenHelper.spacing, 0, DimenHelper.spacing, 0);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        setText(IdHelper.formatTime(message.getTime(), "ES"));
    }
}
