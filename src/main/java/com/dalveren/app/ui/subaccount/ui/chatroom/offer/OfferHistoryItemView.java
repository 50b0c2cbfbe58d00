/*
 * Offer history row view that inflates its own layout into itself the first time Android finishes
 * inflating it. It then fires its private view-change notifier so that any listener registered on
 * that notifier can bind child views.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferHistoryItemView extends OfferCardView implements HasViews {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public OfferHistoryItemView(Context context) {
        super(context);
        // Swaps this view's notifier in and at once restores the previous one, so the process-wide
        // current notifier is left exactly as it was before construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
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
            // Inflating with this view as root attaches the layout's children directly under this
            // FrameLayout, and the inflated flag keeps a second onFinishInflate from adding them
            // twice.
            FrameLayout.inflate(getContext(), R.layout.sa_chat_offer_history_item_view, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
