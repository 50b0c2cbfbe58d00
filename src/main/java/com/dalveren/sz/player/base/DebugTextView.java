/*
 * Fixed-style debug readout with an opaque black background, green 8sp text and 10-pixel padding,
 * all set in the constructor.
 */
package com.dalveren.sz.player.base;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class DebugTextView extends AppCompatTextView {
    public DebugTextView(Context context) {
        super(context, null, 0);

        setBackgroundColor(0xff000000);
        setPadding(10, 10, 10, 10);
        setTextSize(8);
        setTextColor(0xff00ff00);
    }

}
