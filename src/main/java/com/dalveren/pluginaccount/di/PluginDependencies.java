package com.dalveren.pluginaccount.di;

import com.dalveren.commonbase.data.store.ConfigStore;
import com.dalveren.navigator.Navigator2;
import com.dalveren.pluginaccount.event.EventManager2;
import com.dalveren.pluginaccount.network.http.api.ProfileApi;
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle;

/**
 * Interface class that exposes dependencies that would be required by any function support
 * in the plugin/account project
 */
public interface PluginDependencies {
    /**
     * EditProfileComponent throws NullPointerException when getEventManager, getProfileApi or
     * getFeatureToggle returns null.
     */
    Navigator2 getNavigator();

    FeatureToggle getFeatureToggle();

    ProfileApi getProfileApi();

    AccountConfiguration getAccountConfig();

    EventManager2 getEventManager();

    ConfigStore getDataStore();
}
