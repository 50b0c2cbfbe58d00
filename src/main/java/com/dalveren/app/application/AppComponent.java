package com.dalveren.app.application;

/**
 * The application module the app component's factories build from: the application, and the
 * network that the app component's OkHttp client provider (OkHttpClientProvider2) sets up.
 */
public class AppComponent {
    public final ShopeeApplication application;
    public final ShopeeApplication app;
    public com.dalveren.arch.network.ShopeeNetwork shopeeNetwork;

    public AppComponent(ShopeeApplication application) {
        this.application = application;
        this.app = application;
    }
}
