/*
 * Base list screen for customers: the constructor asks the hosting context's component to fill the
 * public fields, and setItems hands a new list to the adapter, whose cells are CustomerItemView
 * rows.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.base.BaseItemAdapter;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.common.ListViewHelper;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;

import java.util.List;

public class CustomerListLayout
  extends RelativeLayout
{
  public ListView listView;
  public MagicLoadCallback controller;
  public ActivityUtil dataManager;
  public CommonUiHelper loadingState;
  public AppRouter navigator;
  public CustomerListAdapter adapter;
  public ListViewHelper listHelper;
  
  public CustomerListLayout(Context context)
  {
    // The context must be a ComponentProvider whose getComponent result is a CustomerListHost, or
    // the casts that follow throw ClassCastException.
    super(context);
    ((CustomerListHost)((ComponentProvider)context).getComponent()).bindListView(this);
  }
  
  public void setItems(List<UserBriefInfo> items)
  {
    CustomerListAdapter listAdapter = adapter;
    // Replaces the adapter's list reference, then notifies so the ListView redraws.
    listAdapter.items = items;
    listAdapter.notifyDataSetChanged();
  }
  
  public abstract interface CustomerListHost
  {
    public abstract void bindListView(CustomerListLayout layout);
  }
  
  public static class CustomerListAdapter
    extends BaseItemAdapter<UserBriefInfo>
  {
    public BaseCell2<UserBriefInfo> createCell(Context context, int viewType)
    {
      CustomerItemView cell = new CustomerItemView(context);
      // Called by hand so the row inflates its layout and finds its views before bind is used.
      cell.onFinishInflate();
      return cell;
    }
  }
}
