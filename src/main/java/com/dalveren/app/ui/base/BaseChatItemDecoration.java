package com.dalveren.app.ui.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A debugging aid for chat lists: outlines the bounds of every row on screen.
 */
public class BaseChatItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public BaseChatItemDecoration() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
        }
    }
}
