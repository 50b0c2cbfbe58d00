/*
 * Wraps any view in a FrameLayout so it can serve as a bindable chat cell, forwarding bind to the
 * wrapped view when that view is itself a BaseCell2.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;

public class ChatContentWrapper extends FrameLayout implements BaseCell2 {
    public final View content;

    public ChatContentWrapper(Context context, View content) {
        super(context);
        this.content = content;
        // The content's existing params are reused, which requires them to be FrameLayout params;
        // with no params the content wraps its size.
        FrameLayout.LayoutParams prev = (FrameLayout.LayoutParams) this.content.getLayoutParams();
        addView(this.content, prev == null
                ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT)
                : prev);
    }

    @Override
    public void bind(Object data) {
        // Data must be a ChatMessage or the cast fails; content that is not a BaseCell2 gets no
        // data at all.
        ChatMessage message = (ChatMessage) data;
        if (this.content instanceof BaseCell2) {
            ((BaseCell2) this.content).bind(message);
        }
    }
}
