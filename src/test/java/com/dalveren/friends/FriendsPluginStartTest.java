package com.dalveren.friends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.base.BaseFeatureManager;
import com.dalveren.base.PluginBase;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureFlags;
import com.dalveren.friendcommon.external.open_api.FriendRelationOpenApi;
import com.dalveren.friends.bridge.rn.ContactManagerPackage;
import com.dalveren.friends.external.impl.FeatureEnableBizImpl;
import com.dalveren.friends.external.impl.FriendRelationOpenImpl;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;
import com.facebook.react.ReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's plug-in loader starts the friends plug-in: it binds the friends services and hands
 * its web bridges to each page.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsPluginStartTest {

    @Test
    public void startLoadsFriendsPlugin() {
        boolean started = false;
        for (PluginBase plugin : BaseFeatureManager.providers) {
            started |= plugin instanceof FriendsModuleFeatureProvider;
        }
        assertTrue("the plug-in loader started no friends plug-in", started);
        assertTrue(ServiceRouter.INSTANCE.findService(FriendRelationOpenApi.class) instanceof FriendRelationOpenImpl);
        assertTrue(ServiceRouter.INSTANCE.findService(FriendFeatureFlags.class) instanceof FeatureEnableBizImpl);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        boolean addContact = false;
        for (BridgeModuleProvider provider : BaseFeatureManager.INSTANCE.provideWebBridgePackages(page)) {
            for (BaseBridgeModule<?, ?> module : provider.getModules()) {
                addContact |= "addContact".equals(module.getModuleName());
            }
        }
        assertTrue(addContact);

        boolean contacts = false;
        for (ReactPackage reactPackage : BaseFeatureManager.INSTANCE.provideReactPackages()) {
            contacts |= reactPackage instanceof ContactManagerPackage;
        }
        assertTrue(contacts);
    }
}
