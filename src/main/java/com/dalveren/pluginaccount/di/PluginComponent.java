/*
 * Builds the plugin-wide dependency graph from one AppModule and serves it through the
 * PluginDependencies getters. The constructor runs initialize once, which creates one provider per
 * dependency and wraps each in Dagger's DoubleCheck. As a result, every object is built on its
 * first request and the same object is returned afterwards. Providers that need other dependencies
 * are created after them and receive the already wrapped providers, so shared objects such as the
 * network client exist once per component.
 */
package com.dalveren.pluginaccount.di;

import android.content.Context;

import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.commonbase.data.store.ConfigStore;
import com.dalveren.core.context.BaseContext;
import com.dalveren.navigator.Navigator2;
import com.dalveren.pluginaccount.event.EventManager2;
import com.dalveren.pluginaccount.network.http.api.ProfileApi;
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle;

import javax.inject.Provider;

/**
 * Application-level Dagger Component that exposes required dependencies to [PluginDependencies]
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PluginComponent implements PluginDependencies {
    // Each field holds a caching provider assigned in initialize and is null until the constructor
    // has run.
    public Provider<Context> context;

    public Provider<BaseContext> coreContext;

    public Provider<AppApplicationModule> application;

    public Provider<ApplicationAddon> addonApplication;

    public Provider<Navigator2> navigator;

    public Provider<FeatureToggle> featureToggle;

    public Provider<EventManager2> eventManager;

    public Provider<ConfigStore> dataStore;

    public Provider<NetworkClient> networkClient;

    public Provider<ProfileApi> profileApi;

    public Provider<AccountConfiguration> accountConfig;

    // All providers exist once the constructor returns, and DoubleCheck defers each underlying get
    // until the first request.
    public PluginComponent(AppModule appModuleParam) {

        initialize(appModuleParam);
    }

    /**
     * Every provider is wrapped once into a caching provider unless it already is one.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam) {
        // A newly created provider is never already a DoubleCheck, so each of these tests always
        // takes the wrapping branch; the same pattern repeats for every dependency below.
        Provider contextProvider = new ContextProvider(appModuleParam);
        this.context = !(contextProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(contextProvider) : contextProvider;
        Provider coreContextProvider = new CoreContextProvider(appModuleParam);
        this.coreContext = !(coreContextProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(coreContextProvider) : coreContextProvider;
        Provider applicationProvider = new ApplicationModuleProvider(appModuleParam);
        this.application = !(applicationProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(applicationProvider) : applicationProvider;
        Provider navigatorProvider = new NavigatorProvider(appModuleParam);
        this.navigator = !(navigatorProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(navigatorProvider) : navigatorProvider;
        Provider featureToggleProvider = new FeatureToggleProvider(appModuleParam);
        this.featureToggle = !(featureToggleProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(featureToggleProvider) : featureToggleProvider;
        // EventProvider returns a new EventBusImpl on each get, so this wrap is what makes
        // getEventManager hand every caller the same bus.
        Provider eventManagerProvider = new EventProvider(appModuleParam);
        this.eventManager = !(eventManagerProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(eventManagerProvider) : eventManagerProvider;
        Provider addonApplicationProvider = new ApplicationProviderFactory(appModuleParam);
        this.addonApplication = !(addonApplicationProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(addonApplicationProvider) : addonApplicationProvider;
        // DataStoreProvider looks up ConfigStore in ServiceRouter and falls back to
        // DefaultConfigStore. Caching fixes whichever result the first call sees, so a service
        // registered after that call is not picked up.
        Provider dataStoreProvider = new DataStoreProvider(appModuleParam);
        this.dataStore = !(dataStoreProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(dataStoreProvider) : dataStoreProvider;
        Provider networkClientProvider = new NetworkDataSourceProvider(appModuleParam);
        // The wrapped provider is kept in the local variable as well as the field, because the
        // profile API provider below must receive this same caching instance.
        if (!(networkClientProvider instanceof dagger.internal.DoubleCheck)) {
            networkClientProvider = dagger.internal.DoubleCheck.provider(networkClientProvider);
        }
        this.networkClient = networkClientProvider;
        // This line must run after coreContext, the network client and addonApplication are set,
        // since it is passed those three providers; moving it earlier would hand it null fields.
        Provider profileApiProvider = new AccountNetworkApiProvider(appModuleParam, coreContext, networkClientProvider, addonApplication);
        this.profileApi = !(profileApiProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(profileApiProvider) : profileApiProvider;
        Provider accountConfigProvider = new AccountConfigurationProvider(appModuleParam);
        this.accountConfig = !(accountConfigProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(accountConfigProvider) : accountConfigProvider;
    }

    @Override
    public Navigator2 getNavigator() {
        // Each getter delegates to its cached provider, so repeated calls return one instance per
        // component.
        return navigator.get();
    }

    @Override
    public FeatureToggle getFeatureToggle() {
        return featureToggle.get();
    }

    @Override
    public ProfileApi getProfileApi() {
        // The ProfileApi is assembled from the core context, network client and addon application
        // on the first call only.
        return profileApi.get();
    }

    @Override
    public AccountConfiguration getAccountConfig() {
        return accountConfig.get();
    }

    @Override
    public EventManager2 getEventManager() {
        return eventManager.get();
    }

    @Override
    public ConfigStore getDataStore() {
        return dataStore.get();
    }
}
