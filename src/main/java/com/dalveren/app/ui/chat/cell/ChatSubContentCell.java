package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.es.R;

/**
 * Below a FAQ assistant's opening message: its question categories, each title followed by its
 * questions (a tapped question is posted on the screen's UI event bus). Other messages leave it
 * empty.
 */
public final class ChatSubContentCell extends LinearLayout implements BaseCell2 {

    public OrderNavigator eventBus;

    public ChatSubContentCell(Context context) {
        super(context);
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DimenHelper.spacing;
        setPadding(padding, 0, padding, padding);
    }

    @Override
    public void bind(Object data) {
        removeAllViews();
        if (!(data instanceof ChatFaqMessage)) {
            return;
        }
        Context context = getContext();
        for (ChatFaqMessage.ChatFaqCategory category : ((ChatFaqMessage) data).getFaqCategories()) {
            TextView title = new TextView(context);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(ContextCompat.getColor(context, R.color.black87));
            title.setText(category.getTitle());
            addView(title);
            for (ChatFaqMessage.ChatFaqEntry entry : category.getFaqEntries()) {
                TextView question = new TextView(context);
                question.setTextColor(ContextCompat.getColor(context, R.color.primary));
                question.setText(entry.getText());
                question.setOnClickListener(new ChatFaqClickListener(eventBus, entry));
                addView(question);
            }
        }
    }
}
