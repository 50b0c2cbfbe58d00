/*
 * Adds layout binding to the offer tabs view in the AndroidAnnotations style. The first
 * onFinishInflate call inflates the layout into this view and notifies onViewChanged.
 * onViewChanged finds the tab view, gives it a new tab adapter and a tab indicator, and refreshes
 * it so the tabs are drawn.
 */
package com.dalveren.app.ui.chat2.offer;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.tab.BaseTabAdapter;
import com.dalveren.app.ui.common.TabIndicator;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferTabsViewImpl extends OfferTabsView implements HasViews, OnViewChangedListener {
  public boolean isInflated = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public OfferTabsViewImpl(Context context, int mode, int shopType, boolean isSeller, int type) {
    super(context, mode, shopType, isSeller, type);
    // The view's own notifier is swapped in only long enough to register this view as its
    // listener, then the previous notifier is put back, so other views keep registering with
    // theirs.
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
    // The flag makes repeated calls inflate and bind only once, while super still runs on every
    // call.
    if (!isInflated) {
      isInflated = true;
      inflate(getContext(), R.layout.product_selection_layout, this);
      viewNotifier.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.tabView = hasViews.internalFindViewById(R.id.tabView);
    BaseTabAdapter adapter = new OfferTabAdapter();
    this.tabView.setAdapter(adapter);
    this.tabView.setTabIndicator(new TabIndicator(2));
    this.tabView.refresh();
  }
}
