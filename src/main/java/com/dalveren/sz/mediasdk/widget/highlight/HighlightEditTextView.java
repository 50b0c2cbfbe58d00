package com.dalveren.sz.mediasdk.widget.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * The text sticker's text field: text in one colour over a rounded block of another colour behind
 * each line (the "highlight" style). editMode tells whether the user may type in it; the auto-size
 * limits cap how large it grows on screen.
 */
public class HighlightEditTextView extends AppCompatEditText {

    /** The block drawn behind one line of text. */
    public static class Highlight {
        public final RectF rect = new RectF();
    }

    public boolean editMode = true;
    public ArrayList<Highlight> highlights = new ArrayList<>();
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int highlightColor = Color.TRANSPARENT;
    private float cornerRadius;

    public HighlightEditTextView(Context context) {
        this(context, null);
    }

    public HighlightEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 6 * getResources().getDisplayMetrics().density;
        highlightPaint.setStyle(Paint.Style.FILL);
    }

    /** The text's colour and the colour of the block behind each line (transparent for none). */
    public void setHighlightColors(int textColor, int backgroundColor) {
        setTextColor(textColor);
        highlightColor = backgroundColor;
        highlightPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setAutoSizeMaxWidth(int maxWidth) {
        setMaxWidth(maxWidth);
    }

    public void setAutoSizeMaxHeight(int maxHeight) {
        setMaxHeight(maxHeight);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return editMode && super.onCheckIsTextEditor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null && Color.alpha(highlightColor) != 0 && highlights != null) {
            highlights.clear();
            int left = getCompoundPaddingLeft();
            int top = getExtendedPaddingTop();
            float padX = getPaddingLeft() / 2f;
            for (int line = 0; line < layout.getLineCount(); line++) {
                if (layout.getLineEnd(line) - layout.getLineStart(line) == 0) {
                    continue;
                }
                Highlight highlight = new Highlight();
                highlight.rect.set(left + layout.getLineLeft(line) - padX, top + layout.getLineTop(line),
                        left + layout.getLineRight(line) + padX, top + layout.getLineBottom(line));
                highlights.add(highlight);
                canvas.drawRoundRect(highlight.rect, cornerRadius, cornerRadius, highlightPaint);
            }
        }
        super.onDraw(canvas);
    }
}
