package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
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
 * The line under a default cell: when the message came, centred when the cell is built with its
 * timestamp centred, else at the start as ChatStatusView.
 */
public final class SubContentCellView extends AppCompatTextView implements BaseCell2 {

    public SubContentCellView(Context context, AttributeSet attrs, int defStyleAttr, boolean centerTimestamp) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(centerTimestamp ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        setTextColor(ContextCompat.getColor(context, R.color.black54));
        setPadding(DimenHelper.spacing, 0, DimenHelper.spacing, 0);
    }

    @Override
    public void bind(Object data) {
        setText(IdHelper.formatTime(((ChatMessage) data).getTime(), "ES"));
    }
}
