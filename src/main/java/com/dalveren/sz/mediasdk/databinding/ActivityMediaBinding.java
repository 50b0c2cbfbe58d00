package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;

/** The views of the media SDK's home screen (layout media_sdk_layout). */
public final class ActivityMediaBinding {
    public final FrameLayout rootView;
    public final FrameLayout layoutContainer;
    public final MediaPickEditToolBinding editToolBinding;
    public final DirectionalViewPager viewPager;
    public final View coverView;
    public final SSZMediaToastView toastView;

    public ActivityMediaBinding(FrameLayout rootView, FrameLayout layoutContainer, MediaPickEditToolBinding editToolBinding,
                                DirectionalViewPager viewPager, View coverView, SSZMediaToastView toastView) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.editToolBinding = editToolBinding;
        this.viewPager = viewPager;
        this.coverView = coverView;
        this.toastView = toastView;
    }
}
