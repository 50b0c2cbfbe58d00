/*
 * Click listener shared as one INSTANCE that sends a my_customers click event to ChatTracking when
 * the action bar item is tapped.
 */
package com.dalveren.app.ui.customer.list;

import android.view.View;

import com.dalveren.app.tracking.ChatTracking;

public final class MyCustomersClickListener
  implements View.OnClickListener
{
  public static final MyCustomersClickListener INSTANCE = new MyCustomersClickListener();
  
  public final void onClick(View view)
  {
    int defaultTab = MyCustomerActivityBase.DEFAULT_TAB;
    ChatTracking.sendClickEvent("my_customers");
  }
}
