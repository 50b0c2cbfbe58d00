package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred prompt that stands in for an empty list: an icon over a line of text, both set by
 * {@link #show}.
 */
public class DialogHelper extends LinearLayout {
    public final ImageView icon;
    public final TextView message;

    public DialogHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(icon);
        addView(message);
    }

    public void show(int textRes, int iconRes) {
        message.setText(textRes);
        icon.setImageResource(iconRes);
    }
}
