/*
 * Supplier registered by AccountStoreRouteTask: each invoke returns the account store that the
 * application singleton's user component holds at that moment.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import kotlin.jvm.functions.Function0;

public final class AppServiceSupplier implements Function0 {
    public static final AppServiceSupplier INSTANCE = new AppServiceSupplier();

    @Override
    public final Object invoke() {
        final ShopeeApplication app = ShopeeApplication.getInstance();
        return app.appUserComponent.getAccountStore();
    }
}
