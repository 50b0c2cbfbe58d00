package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in Roboto (bold for bold text, regular otherwise) once the fonts are downloaded;
 * the system font until then.
 */
public class RobotoTextView extends AppCompatTextView {
    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface current = getTypeface();
        boolean bold = current != null && current.isBold();
        Typeface roboto = RobotoFontCache.get(context, bold ? RobotoFontCache.BOLD : RobotoFontCache.REGULAR);
        if (roboto != null) {
            setTypeface(roboto);
        }
    }
}
