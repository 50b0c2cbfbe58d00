package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The discount or sold-out mark in a product tile's corner: its text on a filled background.
 */
public class ProductSaleDiscountMark extends AppCompatTextView {
  private final GradientDrawable background = new GradientDrawable();

  public ProductSaleDiscountMark(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackground(background);
  }

  public void setBgColor(int color) {
    background.setColor(color);
  }
}
