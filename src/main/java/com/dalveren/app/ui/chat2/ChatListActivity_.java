/*
 * Concrete chat list activity: it reads tabIndex and fromSource from the intent into the base
 * fields and notifies registered view listeners each time content is set.
 */
package com.dalveren.app.ui.chat2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListActivity_ extends ChatBaseActivity implements HasViews {
  public static final int INIT_MARKER;

  public final OnViewChangedNotifier annotationViewHelper = new OnViewChangedNotifier();

  static {
    INIT_MARKER = 0;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) this.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is swapped in during creation so listeners registered meanwhile
    // attach to it. Extras are read before super.onCreate so the base class already has
    // initialTabIndex and fromSource, and the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationViewHelper);
    ChatListActivity_.this.readIntentExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int view) {
    super.setContentView(view);
    // Every setContentView variant notifies listeners after the content is in place so they can
    // look up their views.
    this.annotationViewHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // A new intent re-reads extras: keys it lacks keep their earlier values, and an intent with no
    // extras changes nothing.
    this.readIntentExtras();
  }

  public final void readIntentExtras() {
    Bundle extras = this.getIntent().getExtras();
    if (extras == null) {
      return;
    }
    if (extras.containsKey("tabIndex")) {
      initialTabIndex = extras.getInt("tabIndex");
    }
    if (extras.containsKey("fromSource")) {
      fromSource = extras.getString("fromSource");
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationViewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);

    this.annotationViewHelper.notifyViewChanged(this);
  }
}
