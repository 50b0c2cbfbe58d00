package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertNotNull;

import com.dalveren.app.application.ShopeeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTasksTest {

    @Test
    public void networkProviderConfigTaskSetsTheServiceHolder() {
        ShopeeApplication app = ShopeeApplication.get();
        new CookieSyncTask("ShopeeNetworkProviderConfigTask", false, app).execute("main");
        assertNotNull(app.serviceHolder.appService);
    }
}
