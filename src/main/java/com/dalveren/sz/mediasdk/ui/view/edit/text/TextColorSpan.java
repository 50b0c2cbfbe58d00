/*
 * Colors a range of text with the given color, drawing exactly as the ForegroundColorSpan it
 * extends does.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class TextColorSpan extends ForegroundColorSpan {
    public TextColorSpan(int id, int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }
}
