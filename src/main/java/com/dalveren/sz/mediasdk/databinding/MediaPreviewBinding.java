/*
 * Holds the media preview screen: a frame root with top and bottom layouts, a progress bar, a
 * thumbnail, a loading view, title, subtitle and footer texts, and a view pager. Two nested
 * bindings, one for the header and one for an item, give access to the views of those sub-layouts.
 * The constructor does no lookups; it assigns each argument to its field.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.widget.GradientProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class MediaPreviewBinding {
    public final ConstraintLayout bottomLayout;
    public final GradientProgressBar progressBar;
    public final RobotoTextView subtitleText;
    public final RobotoTextView titleText;
    public final ConstraintLayout topLayout;
    /**
     * Nested header binding; its three text views are reached through this object, not through
     * fields here.
     */
    public final HeaderTextBinding headerBinding;
    public final ImageView thumbnail;
    /**
     * Nested item binding, through which the icon, title and subtitle of that sub-layout are
     * reached.
     */
    public final ItemTextBinding itemBinding;
    public final SSZMediaLoadingView loadingView;
    public final FrameLayout rootView;
    public final ViewPager viewPager;
    public final RobotoTextView footerText;

    /**
     * Each of the twelve arguments is stored in the field of the same name. The order is root, top
     * and bottom layouts, progress bar, thumbnail, loading view, header binding, three texts, item
     * binding, then the pager.
     */
    public MediaPreviewBinding(FrameLayout rootView, ConstraintLayout topLayout, ConstraintLayout bottomLayout, GradientProgressBar progressBar, ImageView thumbnail, SSZMediaLoadingView loadingView, HeaderTextBinding headerBinding, RobotoTextView titleText, RobotoTextView subtitleText, RobotoTextView footerText, ItemTextBinding itemBinding, ViewPager viewPager) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.thumbnail = thumbnail;
        this.loadingView = loadingView;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.itemBinding = itemBinding;
        this.viewPager = viewPager;
    }
}
