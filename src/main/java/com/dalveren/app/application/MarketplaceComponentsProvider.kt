/*
 * Assembles a new MarketplaceComponent on each get(). It pulls the device store, application,
 * Retrofit and navigator from their providers, wraps them in adapters, and points a filesystem
 * component store at a folder under the app data directory. After construction it registers three
 * view services on the component's vafContext. The device store feeds the feature binding, the
 * language callback and two of those services, so all of them read the same store instance. The
 * Activity check runs before the component is constructed, so a failing check stops the build
 * before any component exists.
 */
package com.dalveren.app.application

import android.app.Activity
import android.content.Context
import android.os.Build
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.marketplacecomponents.DeviceFeatureBinding
import com.dalveren.app.marketplacecomponents.FeatureComponentResolver
import com.dalveren.app.marketplacecomponents.data.ComponentApi
import com.dalveren.app.marketplacecomponents.utils.CurrencyFormatter
import com.dalveren.app.marketplacecomponents.utils.DiscountTagProvider
import com.dalveren.app.marketplacecomponents.utils.ImageLoaderAdapter
import com.dalveren.app.marketplacecomponents.utils.NavigatorAdapter
import com.dalveren.app.marketplacecomponents.utils.RegionProvider
import com.dalveren.app.marketplacecomponents.utils.TrackingEventEmitter
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.marketplacecomponents.core.store.impl.FilesystemComponentStore
import com.dalveren.marketplacecomponents.view.PriceFormatter
import com.dalveren.marketplacecomponents.view.RegionSource
import com.dalveren.marketplacecomponents.view.discounttag.DiscountTagFormatter
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.Navigator2
import retrofit2.Retrofit
import java.io.File
import javax.inject.Provider

class MarketplaceComponentsProvider(
    private val component: AppComponent,
    private val dataStoreProvider: Provider<DeviceStore>,
    private val applicationProvider: Provider<ShopeeApplication>,
    private val retrofitProvider: Provider<Retrofit>,
    private val navigatorProvider: Provider<Navigator2>
) : Provider<MarketplaceComponent> {
    override fun get(): MarketplaceComponent {
        // Each provider is called once per get(), so a repeated get() builds a separate component
        // around whatever instances those providers return at that time.
        val deviceStore = dataStoreProvider.get()
        val application = applicationProvider.get()
        val retrofit = retrofitProvider.get()
        val navigator = navigatorProvider.get()

        // Application data directory; before API 24 it is taken from the application info
        val dataDir = if (Build.VERSION.SDK_INT >= 24) {
            application.dataDir
        } else {
            // When this yields null, File(null, name) treats the folder name as a path on its own,
            // relative to the working directory.
            application.applicationInfo.dataDir?.let { File(it) }
        }
        // Component files are kept in <dataDir>/feature_components.
        val componentStore = FilesystemComponentStore(
            File(dataDir, "feature_components")
        )
        // The resolver receives a ComponentApi implementation generated from the shared Retrofit
        // instance.
        val componentResolver = FeatureComponentResolver(
            application,
            retrofit.create(ComponentApi::class.java)
        )
        val deviceFeatureBinding = DeviceFeatureBinding(deviceStore)
        val navigatorAdapter = NavigatorAdapter(navigator)
        val trackingEventEmitter = TrackingEventEmitter(JsonHolder.gson)
        val httpClientProvider = HttpClientProvider(application)
        val imageLoader = ImageLoaderAdapter()
        // check throws IllegalStateException with this message when the application object is an
        // Activity.
        check((application as Context) !is Activity) {
            "The provided context cannot be an instance of an Activity."
        }

        // The function reference deviceStore::getLanguage is bound to this store, so the language
        // is read each time the component invokes it rather than fixed at construction.
        val marketplaceComponent = MarketplaceComponent(
            application,
            application.shopeeContext,
            componentResolver,
            componentStore,
            httpClientProvider,
            imageLoader,
            deviceFeatureBinding,
            trackingEventEmitter,
            navigatorAdapter,
            "https://mall.marketplace.example/",
            deviceStore::getLanguage
        )

        // Services are registered per type after construction (the discount tag formatter, the price
        // formatter and the region source); the tag and region providers share the device store.
        marketplaceComponent.vafContext.registerService(
            DiscountTagFormatter::class.java,
            DiscountTagProvider(deviceStore)
        )

        marketplaceComponent.vafContext.registerService(
            PriceFormatter::class.java,
            CurrencyFormatter()
        )

        marketplaceComponent.vafContext.registerService(
            RegionSource::class.java,
            RegionProvider(deviceStore)
        )

        return marketplaceComponent
    }
}
