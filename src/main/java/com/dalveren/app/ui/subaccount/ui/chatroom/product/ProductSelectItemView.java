/*
 * Product row view for product selection that builds its presenter once its layout exists. The
 * constructor registers this view on its own notifier. onFinishInflate inflates the row layout
 * into the view and fires that notifier, which leads to onViewChanged. There the presenter is
 * injected, given this view and initialised.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductSelectItemView extends BaseProductSelectItemView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ProductSelectItemView(Context context, boolean z) {
        super(context, z);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // The listener is registered while this view's notifier is current, and the previous
        // notifier is then restored, leaving the static current notifier unchanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout only once
        if (!this.inflated) {
            this.inflated = true;
            FrameLayout.inflate(getContext(), R.layout.sa_chat_product_select_item_view, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Injection comes first, and the view is assigned before init(), so init() runs with its
        // dependencies in place and a view to report to. Because of the inflated flag, this runs
        // at most once per instance by this route.
        getMScope().inject(getMPresenter());
        ProductSelectionPresenter mPresenter = getMPresenter();
        mPresenter.view = this;
        mPresenter.init();
    }
}
