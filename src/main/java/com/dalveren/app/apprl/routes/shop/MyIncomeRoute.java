/*
 * Maps the "MY_INCOME" path to MyIncomeActivity_. The target class is the only thing supplied;
 * every other part of launching is left to CommonRouteBase.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.income.MyIncomeActivity_;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class MyIncomeRoute extends CommonRouteBase {
    @Override
    public Class<MyIncomeActivity_> getActivityClass() {
        return MyIncomeActivity_.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("MY_INCOME");
    }
}
