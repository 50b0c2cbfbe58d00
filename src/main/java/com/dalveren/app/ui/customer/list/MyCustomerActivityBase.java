/*
 * Activity base for the customer list: injectComponent builds a CustomerPresenterImpl from an
 * ActivityModule and the user component and keeps it as presenter, which getComponent then hands
 * to views created with this activity as context. initContentView creates the CustomerListView,
 * which reads that component in its constructor, so injection must happen before content creation.
 * The action bar gets a title, a search item and a tracked click item.
 */
package com.dalveren.app.ui.customer.list;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.actionbar.ActionBarListenerItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.customer.CustomerPresenter;
import com.dalveren.app.ui.customer.CustomerPresenterImpl;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.Objects;

public class MyCustomerActivityBase
  extends BaseActivity2
  implements ComponentProvider
{
  public static final int DEFAULT_TAB;
  public CustomerPresenter presenter;
  
  static
  {
    DEFAULT_TAB = 0;
  }
  
  public void injectComponent(AppUserComponent userComponent)
  {
    // A null user component fails here, before any module is built.
    Objects.requireNonNull(userComponent);
    ActivityModule activityModule = new ActivityModule(this);
    ChatNetworkUtils.checkBuilderRequirement(activityModule, ActivityModule.class);
    ChatNetworkUtils.checkBuilderRequirement(userComponent, AppUserComponent.class);
    CustomerPresenterImpl component = new CustomerPresenterImpl(activityModule, userComponent, null);
    presenter = component;
    component.inject(this);
  }
  
  /**
   * CustomerListLayout casts this to CustomerListHost, so the presenter must implement that
   * interface.
   */
  public Object getComponent()
  {
    return presenter;
  }
  
  public void initContentView(Bundle savedInstanceState)
  {
    CustomerListView view = new CustomerListView(this);
    // Calling onFinishInflate by hand inflates the list layout and starts loading before the view
    // is attached.
    view.onFinishInflate();
    setContentLayout(view);
  }
  
  public void configureActionBar(ActionBarDelegate.ActionBarConfig actionBarConfig)
  {
    actionBarConfig.setMode(1);
    actionBarConfig.titleResId = R.string.sp_my_customers;
    actionBarConfig.style = 0;
    SearchActionItem searchItem = new SearchActionItem();
    actionBarConfig.actionItems.add(searchItem);
    ActionBarListenerItem listenerItem = new ActionBarListenerItem(this, MyCustomersClickListener.INSTANCE);
    actionBarConfig.actionItems.add(listenerItem);
  }
  
  public class SearchActionItem
    extends ActionBarDelegate.ActionBarItem
  {
    public SearchActionItem()
    {
      super("ACTIVITY_SEARCH_FRIENDS", R.drawable.com_ixtefen_shopee_ic_search);
    }
    
    public void onClick()
    {
      getNavigator().openSearch();
    }
  }
}
