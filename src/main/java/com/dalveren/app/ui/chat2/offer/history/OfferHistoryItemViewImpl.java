/*
 * Gives the offer history row its layout binding in the AndroidAnnotations style. At construction
 * the row registers with its own change notifier. The first onFinishInflate call then inflates the
 * row layout into the row and triggers onViewChanged, which looks up each bound view by id. The
 * adapter calls onFinishInflate right after construction, so rows are ready before bind runs.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferHistoryItemViewImpl extends OfferHistoryItemView implements HasViews, OnViewChangedListener {
  public boolean isInflated = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public OfferHistoryItemViewImpl(Context context) {
    super(context);
    // The row's own notifier is installed only for this registration and the previous one is
    // restored at once, so this row's listener stays off other views' notifiers.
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
    // Guarded so repeated calls inflate and look up views only once, while super runs on every
    // call.
    if (!isInflated) {
      isInflated = true;
      inflate(getContext(), R.layout.chat_offer_history_item_view, this);
      viewNotifier.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // These fields stay null until inflation runs, and bind writes to them without checks.
    this.quantityView = hasViews.internalFindViewById(R.id.quantity);
    this.productImageView = hasViews.internalFindViewById(R.id.icon);
    this.itemNameView = hasViews.internalFindViewById(R.id.title);
    this.priceView = hasViews.internalFindViewById(R.id.price);
    CheckBox checkBox = hasViews.internalFindViewById(R.id.checkbox);
    this.statusLabel = hasViews.internalFindViewById(R.id.status_label);
    this.variationView = hasViews.internalFindViewById(R.id.variation);
  }
}
