/*
 * Builds one action row by inflating action_required_item_layout into itself and then binding the
 * base view's widget fields from it. The constructor registers this view as the listener of its
 * own notifier. onFinishInflate inflates once, guarded by the inflated flag, and then fires that
 * notifier, which calls onViewChanged to look up each child by id. A view built in code does not
 * get onFinishInflate from the framework, so its creator, such as the adapter, must call it.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.view.View;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionRequiredItemView extends ActionRequiredItemBaseView
   implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ActionRequiredItemView(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // replaceNotifier installs viewNotifier as the current static notifier and returns the
        // previous one, so the register call below attaches this listener to viewNotifier. The
        // previous notifier is then put back so views built afterwards are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation to a single pass even if onFinishInflate is called again; a
        // second inflate would add a duplicate set of children.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.action_required_item_layout, this);
            // Calls onViewChanged on this view, so the fields are bound only after the layout
            // exists.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the inflated layout; the fields
        // themselves are declared in the base view.
        orderImages = hasViews.internalFindViewById(R.id.order_images);
        imageExt = hasViews.internalFindViewById(R.id.image_ext);
        orderLabel = hasViews.internalFindViewById(R.id.order_label);
        orderTime = hasViews.internalFindViewById(R.id.order_time);
        orderContent = hasViews.internalFindViewById(R.id.order_content);
        ratingPanel = hasViews.internalFindViewById(R.id.rating_panel);
        divider = hasViews.internalFindViewById(R.id.divider);
        imageArrow = hasViews.internalFindViewById(R.id.image_arrow);
        CircularProgressIndicator actionLoadingProgress = hasViews.internalFindViewById(R.id.action_loading_progress);
        rightContainer = hasViews.internalFindViewById(R.id.right_container);
        productImageDiscountTagView1 = hasViews.internalFindViewById(R.id.productImageDiscountTagView1);
        productImageDiscountTagView2 = hasViews.internalFindViewById(R.id.productImageDiscountTagView2);
        productImageDiscountTagView3 = hasViews.internalFindViewById(R.id.productImageDiscountTagView3);
        bigBannerImageView = hasViews.internalFindViewById(R.id.bigBannerImageView);
        originalPriceImage1TextView = hasViews.internalFindViewById(R.id.originalPriceImage1TextView);
        originalPriceImage2TextView = hasViews.internalFindViewById(R.id.originalPriceImage2TextView);
        originalPriceImage3TextView = hasViews.internalFindViewById(R.id.originalPriceImage3TextView);
        promoPriceImage1TextView = hasViews.internalFindViewById(R.id.promoPriceImage1TextView);
        promoPriceImage2TextView = hasViews.internalFindViewById(R.id.promoPriceImage2TextView);
        promoPriceImage3TextView = hasViews.internalFindViewById(R.id.promoPriceImage3TextView);
        // The barrier field is bound from the barrier2 id.
        barrier = hasViews.internalFindViewById(R.id.barrier2);
    }
}
