package com.dalveren.app.react.dagger2;

import com.dalveren.addon.coinanimation.CoinAnimationAddon;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.RnImageStore;
import com.dalveren.app.domain.interactor.FileInteractor;
import com.dalveren.app.react.config.ReactConfig;
import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v1.load.ReactBundleLoader;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.ixtefen.reactpush.v4.sync.SyncDependencies;
import com.ixtefen.reactpush.sync.SyncScheduler;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v4.download.PluginInfoFetcher;
import com.ixtefen.reactpush.v4.sync.ManifestSyncer;
import com.dalveren.app.react.config.ReactBundleFilter;
import com.dalveren.app.react.config.ReactConfigProviderFactory;
import com.dalveren.app.util.AppUtilConstants;

/**
 * The component that screens hosting React Native pages build from: everything the user component
 * serves, plus the React host's own objects. The user component implements it, so the
 * application's component serves React pages as it is.
 */
public interface ReactAppComponent extends AppUserComponent {

    /** The bundle manifest that the React host last synced. */
    ManifestStore manifestStore();

    /** Where the React host keeps its bundles and images. */
    ReactConfig reactConfig();

    /** Loads the bundles React pages ask for. */
    ReactBundleLoader getBundleLoader();

    /**
     * What the bundle sync at launch runs over: a plug-in downloader into the bundle folder, the
     * manifest store and the bundle loader.
     */
    default SyncDependencies syncDependencies() {
        return new SyncDependencies(new PluginDownloader(reactConfig().directoryPath, manifestStore()),
                manifestStore(), getBundleLoader());
    }

    /**
     * The React bundle sync: it asks the API server which manifest is the latest (at
     * "api/v4/react/manifest_info", a path chosen here) and brings the bundle folder to it.
     */
    default SyncScheduler syncScheduler() {
        String metaUrl = AppUtilConstants.BASE_URLS.get(0) + "api/v4/react/manifest_info";
        ReactBundleFilter filter = (ReactBundleFilter) new ReactConfigProviderFactory(
                this::deviceStore, this::getFeatureToggleManager, this::getDebugPrefStore).get();
        return new ManifestSyncer(manifestStore(), reactConfig().directoryPath, metaUrl,
                new ManifestConfig(getApp().getResources().getDisplayMetrics().density), filter,
                new PluginInfoFetcher(metaUrl, manifestStore()));
    }

    /** The React Native instance of the React host. */
    ReactInstanceManager reactInstanceManager();

    /** The file reads and writes that the React file modules use. */
    FileInteractor fileInteractor();

    /** The images React pages cached on the device. */
    RnImageStore rnImageStore();

    /** The coin animation add-on the home page's React parts play. */
    CoinAnimationAddon coinAnimationAddon();

    /** Reads the native home page's cached layout at launch. */
    com.dalveren.app.ui.home.native_home.HomePreloader homePreloader();

    /** Warms the app's pages up ahead of their first showing. */
    com.dalveren.app.application.PageWarmUpManager pageWarmUpManager();

    /** Where the app keeps its caches on the device. */
    com.dalveren.app.manager.StorageManager storageManager();

    /** Counts the unread chats from the chat badges; a new interactor on each call. */
    default com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor chatUnreadInteractor() {
        return new com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor(getEventBus(), getChatBadgeStore());
    }
}
