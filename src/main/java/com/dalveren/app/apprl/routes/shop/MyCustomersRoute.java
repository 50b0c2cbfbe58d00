/*
 * Maps the "MY_CUSTOMERS" path to MyCustomerActivity_. The target class is the only thing
 * supplied; every other part of launching is left to CommonRouteBase.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.customer.list.MyCustomerActivity_;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class MyCustomersRoute extends CommonRouteBase {
    @Override
    public Class<MyCustomerActivity_> getActivityClass() {
        return MyCustomerActivity_.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("MY_CUSTOMERS");
    }
}
