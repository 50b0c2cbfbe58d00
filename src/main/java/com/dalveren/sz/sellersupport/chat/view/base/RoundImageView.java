package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose four corners are rounded each by its own radius (in px); 0 leaves a corner
 * square.
 */
public class RoundImageView extends AppCompatImageView {
  public float topLeftRadius;
  public float topRightRadius;
  public float bottomLeftRadius;
  public float bottomRightRadius;
  private final Path clipPath = new Path();
  private final RectF bounds = new RectF();

  public RoundImageView(Context context) {
    super(context);
  }

  public RoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCornerTopLeftRadius(float radius) {
    topLeftRadius = radius;
    invalidate();
  }

  public void setCornerTopRightRadius(float radius) {
    topRightRadius = radius;
    invalidate();
  }

  public void setCornerBottomLeftRadius(float radius) {
    bottomLeftRadius = radius;
    invalidate();
  }

  public void setCornerBottomRightRadius(float radius) {
    bottomRightRadius = radius;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    clipPath.reset();
    bounds.set(0, 0, getWidth(), getHeight());
    clipPath.addRoundRect(bounds, new float[] {
        topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
    canvas.save();
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
    canvas.restore();
  }
}
