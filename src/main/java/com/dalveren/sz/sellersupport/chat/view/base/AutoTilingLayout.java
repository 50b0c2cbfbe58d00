package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays out product tiles: four tiles as two rows of two, any other count one per row, each tile as
 * wide as its column.
 */
public class AutoTilingLayout extends ViewGroup {

  public AutoTilingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Replaces the tiles shown with the given views, in their order. */
  public void setViews(List<? extends View> views) {
    removeAllViews();
    for (View view : views) {
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      addView(view);
    }
  }

  private int columns() {
    return getChildCount() == 4 ? 2 : 1;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int columns = columns();
    int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
    int height = getPaddingTop() + getPaddingBottom();
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
      if (i % columns == columns - 1 || i == getChildCount() - 1) {
        height += rowHeight;
        rowHeight = 0;
      }
    }
    setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int columns = columns();
    int top = getPaddingTop();
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int left = getPaddingLeft() + (i % columns) * child.getMeasuredWidth();
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
      if (i % columns == columns - 1) {
        top += rowHeight;
        rowHeight = 0;
      }
    }
  }
}
