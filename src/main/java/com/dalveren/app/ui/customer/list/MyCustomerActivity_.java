/*
 * Activity subclass that routes view-change notifications: during onCreate its own notifier is the
 * static current one, and every setContentView overload tells that notifier the content changed so
 * listeners can look up views by id.
 */
package com.dalveren.app.ui.customer.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class MyCustomerActivity_
  extends MyCustomerActivityBase
  implements org.androidannotations.api.view.HasViews
{
  public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    // Swap in this activity's notifier while the base class creates its views
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Notifies only after super has set the content, so lookups through internalFindViewById can
    // find the new views.
    viewNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
  {
    super.setContentView(view, layoutParams);
    viewNotifier.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }
}
