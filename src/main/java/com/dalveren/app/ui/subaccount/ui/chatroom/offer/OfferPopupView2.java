/*
 * Offer popup view that wires itself to the view-change mechanism so its bind() runs once its
 * layout exists. The constructor registers this view as a listener on its own notifier.
 * onFinishInflate then inflates the popup layout into the view and fires that notifier, which
 * calls onViewChanged and so bind(). Because of the inflated flag, bind() runs at most once per
 * instance by this route.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.ui.subaccount.data.viewmodel.OfferSelectionModel;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferPopupView2 extends OfferPopupView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public OfferPopupView2(Context context, OfferSelectionModel offerSelectionModel) {
        super(context, offerSelectionModel);
        // registerOnViewChangedListener adds to whichever notifier is current, so this notifier is
        // swapped in first and the previous one is restored afterwards, leaving the static current
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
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
            FrameLayout.inflate(getContext(), R.layout.sa_offer_popup_view, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after the layout has been inflated into this view, so bind() can find its child
        // views.
        bind();
    }
}
