package com.dalveren.sz.mediasdk.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the toast once its background animation has run through.
 */
public class ToastAnimatorListener extends AnimatorListenerAdapter {

    private final SSZMediaToastView toastView;

    public ToastAnimatorListener(SSZMediaToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        toastView.bgView.setVisibility(View.GONE);
        toastView.hideRunnable.run();
    }
}
