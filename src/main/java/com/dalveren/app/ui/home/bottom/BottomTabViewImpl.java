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
 * Builds its children from bottom_bar_item_wrapper and assigns the view fields in s.
 */
public final class BottomTabViewImpl extends BottomTabView
    implements org.androidannotations.api.view.a, org.androidannotations.api.view.b {

  public boolean inflated = false;

  public final org.androidannotations.api.view.c viewNotifier = new org.androidannotations.api.view.c();

  public BottomTabViewImpl(Context context) {
    super(context);
    // The static notifier is swapped in only around c.b(this) and restored right after.
    org.androidannotations.api.view.c previousNotifier = org.androidannotations.api.view.c.b;
    org.androidannotations.api.view.c.b = viewNotifier;
    org.androidannotations.api.view.c.b(this);
    org.androidannotations.api.view.c.b = previousNotifier;
  }

  @Override
  public <T extends View> T i(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Inflates only on the first call; later calls go straight to super.
    if (!inflated) {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.bottom_bar_item_wrapper, this);
      // The view fields stay null until s assigns them.
      viewNotifier.a(this);
    }

    super.onFinishInflate();
  }

  @Override
  public void s(org.androidannotations.api.view.a finder) {
    // icon and title use ids from com.facebook.R, so the layout must declare those ids.
    icon = (ImageView) finder.i(com.facebook.R.id.icon);
    pinnedIcon = (ImageView) finder.i(R.id.pinned_icon);
    title = (TextView) finder.i(com.facebook.R.id.title);
    badge = (BadgeView) finder.i(R.id.badge);
    guideline = (Guideline) finder.i(R.id.guideline);
    tabAnimationIcon = (ImageView) finder.i(R.id.tab_animation_icon);
  }
}
