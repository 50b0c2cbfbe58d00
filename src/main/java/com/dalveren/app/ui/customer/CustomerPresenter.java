package com.dalveren.app.ui.customer;

import com.dalveren.app.ui.customer.list.CustomerListLayout;
import com.dalveren.app.ui.customer.list.MyCustomerActivityBase;

/**
 * The my-customers screen's component: it injects the screen and hands the customer list layout
 * its controller, adapter, helpers and router (the screen returns it from getComponent).
 */
public interface CustomerPresenter extends CustomerListLayout.CustomerListHost {

    void inject(MyCustomerActivityBase activity);
}
