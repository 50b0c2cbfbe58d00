/*
 * Inflation runs only once, guarded by the inflated flag, and the view fields are bound before
 * super.onFinishInflate runs. The constructor swaps in its own OnViewChangedNotifier just long
 * enough to register this view as a listener, then restores the previous notifier. As a result the
 * registration lands only on this instance's notifier.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.es.R;

/**
 * Builds its children from bottom_bar_item_wrapper and assigns the view fields in onViewChanged.
 */
public final class BottomTabViewImpl extends BottomTabView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Prevents a second onFinishInflate call from inflating the layout again.
   */
  public boolean inflated = false;

  public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  public BottomTabViewImpl(Context context) {
    super(context);
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.bottom_bar_item_wrapper, this);
      // Binding here, ahead of super.onFinishInflate, means that icon, title, badge and the other
      // fields are set before the rest of inflation completes.
      viewNotifier.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    icon = (ImageView) finder.internalFindViewById(R.id.icon);
    pinnedIcon = (ImageView) finder.internalFindViewById(R.id.pinned_icon);
    title = (TextView) finder.internalFindViewById(R.id.title);
    badge = (BadgeView) finder.internalFindViewById(R.id.badge);
    guideline = (Guideline) finder.internalFindViewById(R.id.guideline);
    tabAnimationIcon = (ImageView) finder.internalFindViewById(R.id.tab_animation_icon);
  }
}
