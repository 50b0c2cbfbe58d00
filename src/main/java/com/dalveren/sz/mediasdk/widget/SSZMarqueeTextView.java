package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that scrolls a text too long for it (marquee) without needing focus.
 */
public class SSZMarqueeTextView extends AppCompatTextView {

    public SSZMarqueeTextView(Context context) {
        super(context);
    }

    public SSZMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
