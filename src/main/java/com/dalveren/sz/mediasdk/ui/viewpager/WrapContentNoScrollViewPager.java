package com.dalveren.sz.mediasdk.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * A NoScrollViewPager as tall as its tallest page.
 */
public class WrapContentNoScrollViewPager extends NoScrollViewPager {

    public WrapContentNoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public WrapContentNoScrollViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, WrapContentHeightViewPager.tallestChildSpec(this, widthMeasureSpec, heightMeasureSpec));
    }
}
