package com.dalveren.sz.mediasdk.bridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.plugin.PluginConfig;
import com.dalveren.app.plugin.PluginProviderList;
import com.dalveren.base.BaseFeatureManager;
import com.dalveren.base.PluginBase;
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaSdkPackage;
import com.facebook.react.ReactPackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSZMediaSDKBridgeProviderTest {

    private PluginBase loaded;

    @After
    public void removeProvider() {
        BaseFeatureManager.providers.remove(loaded);
    }

    @Test
    public void listedMediaSdkPluginLoadsAndServesItsReactPackage() {
        PluginConfig config = null;
        for (PluginConfig plugin : PluginProviderList.providers) {
            if ("mediasdk".equals(plugin.id)) {
                config = plugin;
            }
        }
        assertNotNull(config);
        loaded = BaseFeatureManager.loadFeatureProvider(config.pluginClass);
        assertTrue(loaded instanceof SSZMediaSDKBridgeProvider);
        loaded.init(RuntimeEnvironment.getApplication());
        BaseFeatureManager.providers.add(loaded);

        boolean found = false;
        for (ReactPackage reactPackage : BaseFeatureManager.INSTANCE.provideReactPackages()) {
            found |= reactPackage instanceof SSZMediaSdkPackage;
        }
        assertTrue(found);
    }
}
