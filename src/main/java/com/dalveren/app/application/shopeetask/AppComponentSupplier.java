/*
 * Supplier registered by UnreadCountRouteTask: each invoke fetches the unread count source from
 * the current application singleton's user component, with no caching here.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import kotlin.jvm.functions.Function0;

public final class AppComponentSupplier implements Function0 {

    public static final AppComponentSupplier INSTANCE = new AppComponentSupplier();

    @Override
    public final Object invoke() {
        final ShopeeApplication app = ShopeeApplication.getInstance();
        return app.appUserComponent.getUnreadCountSource();
    }
}
