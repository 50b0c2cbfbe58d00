package com.dalveren.app.util;

/** The user component's navigation helper, over the order navigator. */
public class NavigatorHelper {
    public final OrderNavigator orderNavigator;

    public NavigatorHelper(OrderNavigator orderNavigator) {
        this.orderNavigator = orderNavigator;
    }
}
