package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The layer the edit page's stickers and their selection frame live in; sticker views are placed
 * with relative layout params at their own size.
 */
public class SSZMediaStickerContainer extends RelativeLayout {
    public SSZMediaStickerContainer(Context context) {
        super(context);
    }

    public SSZMediaStickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSZMediaStickerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** While set (the text editor is open) the container keeps every touch from its stickers. */
    private boolean forceIntercept;

    public void setForceIntercept(boolean forceIntercept) {
        this.forceIntercept = forceIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return forceIntercept || super.onInterceptTouchEvent(event);
    }
}
