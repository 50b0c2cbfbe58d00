/*
 * Concrete customer list screen: onFinishInflate inflates my_customer_layout once, and
 * onViewChanged then wires the ListView, the controller and the helper before starting the first
 * load. Clicking a row opens that customer's orders, either through a route string when the router
 * uses RN routing or through an explicit Intent to CustomerOrdersActivity_. The controller,
 * dataManager, navigator and adapter fields must already be set by the superclass constructor,
 * since onViewChanged uses them without checks.
 */
package com.dalveren.app.ui.customer.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.tracking.ChatTracking;
import com.dalveren.app.ui.common.ListViewHelper;
import com.dalveren.app.ui.customer.order.CustomerOrdersActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.web.protocol.CustomerOrdersData;
import com.dalveren.es.R;

public final class CustomerListView
  extends CustomerListLayout
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  public boolean inflated = false;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  /**
   * Restores the previous static value after wiring, so this notifier is the static one only
   * during registerOnViewChangedListener(this).
   */
  public CustomerListView(Context context)
  {
    super(context);
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  public void onFinishInflate()
  {
    // Inflation and view wiring run only once per instance, even though the activity calls this
    // method directly.
    if (!inflated)
    {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.my_customer_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  public void onViewChanged(org.androidannotations.api.view.HasViews finder)
  {
    ListView customerList = (ListView)finder.internalFindViewById(R.id.customer_list);
    listView = customerList;
    if (customerList != null) {
      customerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
        {
          CustomerListLayout layout = CustomerListView.this;
          // Reads the row from the adapter at the clicked position; the same user id, shop id and
          // name feed both branches below.
          UserBriefInfo item = (UserBriefInfo)parent.getAdapter().getItem(position);
          AppRouter router = layout.navigator;
          int userId = item.getUserId();
          int shopId = item.getShopId();
          String userName = item.getUserName();
          if (router.isRnRouting)
          {
            // The recipient name is passed as an empty string and the user name becomes the title,
            // matching the Intent extras in the other branch.
            router.navigateRn("n/CUSTOMER_ORDERS", new CustomerOrdersData(userId, shopId, "", userName));
          }
          else
          {
            Activity activity = router.activity;
            int initFlag = CustomerOrdersActivity_.INIT_FLAG;
            Intent intent = new Intent(activity, CustomerOrdersActivity_.class);
            intent.putExtra("userId", userId);
            intent.putExtra("shopId", shopId);
            intent.putExtra("recipientName", "");
            intent.putExtra("title", userName);
            if (activity instanceof Activity)
            {
              // A negative request code means no result is delivered back, so this behaves like a
              // plain start.
              activity.startActivityForResult(intent, -1, null);
            }
            else
            {
              activity.startActivity(intent, null);
            }
          }
        }
      });
    }
    // Order matters: the controller is registered, given this view and initialised before the
    // adapter is attached and load is called, and the helper gets the controller before loading
    // starts.
    dataManager.registerPresenter(controller);
    controller.view = this;
    controller.init();
    listView.setAdapter(adapter);
    listView.setEmptyView(findViewById(R.id.emptyView));
    ListViewHelper helper = listHelper = new ListViewHelper(listView);
    helper.presenter = controller;
    controller.load();
    controller.loadingProgress.show();
    // Records one impression each time the views are wired, which the inflated flag limits to once
    // per instance.
    ChatTracking.sendImpressionEvent("my_customers");
  }
}
