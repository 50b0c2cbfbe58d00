package com.dalveren.app.ui.chat2.buy;

import android.content.Context;
import android.view.View;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The buy list's product row with its layout: inflates it once, on onFinishInflate (called by hand,
 * since the row is built in code), and binds the row's views.
 */
public final class BuyProductItemLayout extends BuyProductItemView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public BuyProductItemLayout(Context context) {
        super(context);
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
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.chat_offer_history_item_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        checkBox = hasViews.internalFindViewById(R.id.checkbox);
        productImage = hasViews.internalFindViewById(R.id.icon);
        nameText = hasViews.internalFindViewById(R.id.title);
        priceText = hasViews.internalFindViewById(R.id.price);
        statusText = hasViews.internalFindViewById(R.id.status_label);
        variationText = hasViews.internalFindViewById(R.id.variation);
        quantityText = hasViews.internalFindViewById(R.id.quantity);
    }
}
