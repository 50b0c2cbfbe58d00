/*
 * Search activity that reads the search type and query from intent extras and notifies registered
 * view listeners whenever content is set. Extras are read in onCreate before the base class runs,
 * and again whenever setIntent replaces the intent.
 */
package com.dalveren.app.ui.chat2.search2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatGenericSearchActivity_ extends ChatSearchActivity implements HasViews {

  public final static int DEFAULT_FILTER = 0;

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is current for all of super.onCreate, so listeners registered
    // during that call attach to it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    loadIntentExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each setContentView overload notifies only after the content is in place, so listeners can
    // find views by id.
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadIntentExtras();
  }

  public final void loadIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras nothing changes, and a missing key leaves the earlier search type or query as
    // it was, which matters when setIntent delivers a partial intent.
    if (extras_ != null) {
      if (extras_.containsKey("filter")) {
        setSearchType(extras_.getInt("filter"));
      }
      if (extras_.containsKey("searchKey")) {
        setQuery(extras_.getString("searchKey"));
      }
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

}
