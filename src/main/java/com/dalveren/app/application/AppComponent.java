package com.dalveren.app.application;

import com.dalveren.arch.network.ShopeeNetwork;

/**
 * The application module the app component's factories build from: the application, and the
 * network client that the OkHttp provider sets up once and the network service hands out.
 */
public class AppComponent {
    public final ShopeeApplication application;
    public final ShopeeApplication app;
    public ShopeeNetwork shopeeNetwork;

    public AppComponent(ShopeeApplication application) {
        this.application = application;
        this.app = application;
    }
}
