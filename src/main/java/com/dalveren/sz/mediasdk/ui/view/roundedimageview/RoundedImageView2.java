package com.dalveren.sz.mediasdk.ui.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rounded image view whose radius is given in dp.
 */
public class RoundedImageView2 extends RoundedImageView {

    public RoundedImageView2(Context context) {
        super(context);
    }

    public RoundedImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radiusDp) {
        setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
    }
}
