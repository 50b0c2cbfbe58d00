package com.dalveren.sz.mediasdk.widget.toast;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The camera page's own toast: an icon and a message on a rounded background, shown for a while
 * (toastType 1 is the recording hint, whose background pulses while shown).
 */
public class SSZMediaToastView extends FrameLayout {

    public final View bgView;
    public final ImageView ivIcon;
    public final TextView tvMessage;
    public ObjectAnimator animator;
    public int toastType;
    /** Hides the toast; posted with the toast's display time. */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (animator != null) {
                animator.cancel();
            }
            toastType = 0;
            setVisibility(GONE);
        }
    };

    public SSZMediaToastView(Context context) {
        this(context, null);
    }

    public SSZMediaToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(8 * density);
        bgView = new View(context);
        bgView.setBackground(background);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        ivIcon = new ImageView(context);
        ivIcon.setVisibility(GONE);
        content.addView(ivIcon, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(tvMessage);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }
}
