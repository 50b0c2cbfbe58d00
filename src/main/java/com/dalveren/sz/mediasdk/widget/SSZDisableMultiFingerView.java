package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover over the edit page that takes single taps only: a touch with a second finger is
 * swallowed, so pinches never reach the views below while it is shown.
 */
public class SSZDisableMultiFingerView extends View {
    public SSZDisableMultiFingerView(Context context) {
        super(context);
    }

    public SSZDisableMultiFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSZDisableMultiFingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
