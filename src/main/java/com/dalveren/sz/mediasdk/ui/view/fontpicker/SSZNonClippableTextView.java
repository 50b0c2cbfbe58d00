package com.dalveren.sz.mediasdk.ui.view.fontpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A font sample whose glyphs may reach past its bounds (fonts with overhangs): once attached, its
 * parent stops clipping it.
 */
public class SSZNonClippableTextView extends AppCompatTextView {
    public SSZNonClippableTextView(Context context) {
        super(context);
    }

    public SSZNonClippableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
    }
}
