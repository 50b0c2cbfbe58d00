package com.dalveren.app.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, named in the manifest. The rest of the code reaches it through the static
 * accessors below, which hold the one instance from onCreate on.
 */
public class ShopeeApplication extends Application {

    public static ShopeeApplication instance;
    public static ShopeeApplication application;
    public static Context appContext;

    public static ShopeeApplication get() {
        return instance;
    }

    public static ShopeeApplication getInstance() {
        return instance;
    }

    public static ShopeeApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        appContext = getApplicationContext();
    }
}
