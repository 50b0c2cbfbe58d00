package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * A ListView whose layout and drawing passes log and swallow the exception a changed adapter
 * throws (rows changed without a notify), instead of crashing the screen.
 */
public class ExceptionCatchListView extends ListView {

    public ExceptionCatchListView(Context context) {
        super(context);
    }

    public ExceptionCatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (RuntimeException e) {
            AppLogger.d(e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
            AppLogger.d(e);
        }
    }
}
