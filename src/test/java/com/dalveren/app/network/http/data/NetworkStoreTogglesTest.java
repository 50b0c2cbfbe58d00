package com.dalveren.app.network.http.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.arch.network.store.NetworkSwitchStore;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The user component's network store sets the network switches on each feature toggle update. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStoreTogglesTest {
    @Test
    public void toggleUpdateSetsTheSwitches() {
        AppUserComponent component = ShopeeApplication.get().component;
        component.getNetworkStore();
        FeatureToggleManager toggles = component.getFeatureToggleManager();
        NetworkSwitchStore switches = component.getNetworkSwitchStore();

        FeatureToggle http = new FeatureToggle();
        http.name = "shopee_network_http";
        http.toggle = true;
        toggles.setFeatureToggles(Collections.singletonList(http));
        toggles.getEventBus().post("ON_FEATURE_TOGGLE_UPDATE", new EventBusMessage());
        assertTrue(switches.shouldUseShopeeNetworkHttp());
        assertFalse(switches.isHttpDnsCoverageEnabled());

        // A toggle the update no longer holds turns its switch off again.
        toggles.setFeatureToggles(Collections.emptyList());
        toggles.getEventBus().post("ON_FEATURE_TOGGLE_UPDATE", new EventBusMessage());
        assertFalse(switches.shouldUseShopeeNetworkHttp());
    }
}
