package com.dalveren.app.application;

/**
 * The application module the app component's factories build from: the application. (The network
 * client that the OkHttp provider sets up, shopeeNetwork, joins it with that provider.)
 */
public class AppComponent {
    public final ShopeeApplication application;
    public final ShopeeApplication app;

    public AppComponent(ShopeeApplication application) {
        this.application = application;
        this.app = application;
    }
}
