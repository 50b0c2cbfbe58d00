package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon for the action bar and chat bubbles, tinted with one colour.
 */
public class ActionBarIconView extends AppCompatImageView {

    public ActionBarIconView(Context context) {
        this(context, null);
    }

    public ActionBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
    }

    public void setColor(int color) {
        setImageTintList(ColorStateList.valueOf(color));
    }
}
