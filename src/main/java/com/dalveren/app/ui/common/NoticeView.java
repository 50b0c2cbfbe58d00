package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line notice banner: an optional icon on the left, the notice text, and a close button
 * that is shown only while a dismiss listener is set.
 */
public class NoticeView extends LinearLayout {
    public ImageView leftIcon;
    public TextView noticeText;
    public View closeButton;

    public NoticeView(Context context) {
        super(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotice(CharSequence notice) {
        noticeText.setText(notice);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void setOnDismissListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        closeButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }
}
