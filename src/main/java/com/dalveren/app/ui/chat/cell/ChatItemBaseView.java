package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;

/**
 * A chat row of an icon and a label: the subclass inflates them and shows labelText and iconRes
 * at once; a bound message replaces the label with its text.
 */
public abstract class ChatItemBaseView extends LinearLayout implements BaseCell2 {
    public TextView label;
    public ImageView icon;
    public CharSequence labelText;
    public int iconRes;

    public ChatItemBaseView(Context context) {
        super(context);
    }

    public ChatItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        if (message != null && message.getText() != null) {
            label.setText(message.getText());
        }
    }
}
