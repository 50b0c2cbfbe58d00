package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.es.R;

/**
 * The cell of a deleted message: "You deleted a message" on the user's own side, "A message was
 * deleted" on the other, in italics. Its look is set up on the first onFinishInflate.
 */
public final class ChatBubbleCell_ extends AppCompatTextView implements BaseCell2 {
    public boolean initialized = false;
    private final boolean isMine;

    public ChatBubbleCell_(Context context, boolean isMine) {
        super(context);
        this.isMine = isMine;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setTypeface(getTypeface(), Typeface.ITALIC);
            setTextColor(ContextCompat.getColor(getContext(), isMine ? R.color.white : R.color.black54));
            int padding = DimenHelper.spacing;
            setPadding(padding, padding, padding, padding);
        }
        super.onFinishInflate();
    }

    @Override
    public void bind(Object data) {
        setText(isMine ? R.string.sp_delete_message_by_me : R.string.sp_delete_message_by_other);
    }
}
