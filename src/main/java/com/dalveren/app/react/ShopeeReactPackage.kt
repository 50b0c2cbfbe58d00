/*
 * Supplies the React Native bridge with this app's native modules and view managers. Each call to
 * createNativeModules or createViewManagers builds a new list of new instances. Most entries are
 * fixed, but some depend on state read at call time: feature toggles from the application
 * component and a flag in the settings DataStore. The async storage module backed by MMKV and the
 * choice between old and new image view managers are decided this way, so a changed toggle applies
 * only on the next call. createDataBridgeModule gathers the data bridges and handlers that expose
 * the application component's stores to React Native.
 */
package com.dalveren.app.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ReactParallaxHeaderContainerViewManager
import com.dalveren.addon.cookies.bridge.react.RNCookieModule
import com.dalveren.addon.cookies.impl.AppCookieManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.okhttpclient.DefaultOkHttpClientProvider
import com.dalveren.app.appuser.AppUserComponentImpl
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.RnImageStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.domain.interactor.FileInteractor
import com.dalveren.app.react.modules.app.LRUCache.LRUCacheModule
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingModule
import com.dalveren.app.react.modules.app.bundle.BundleManagerModule
import com.dalveren.app.react.modules.app.data.ABTestingConfigsHandler
import com.dalveren.app.react.modules.app.data.ARUnreadCountHandler
import com.dalveren.app.react.modules.app.data.ARUnreadCountsHandler
import com.dalveren.app.react.modules.app.data.AttributionDataBridge
import com.dalveren.app.react.modules.app.data.CampaignNavBarThemeBridge
import com.dalveren.app.react.modules.app.data.CartCountBridge
import com.dalveren.app.react.modules.app.data.CcmsConfigBridge
import com.dalveren.app.react.modules.app.data.ChatBadgeBridge
import com.dalveren.app.react.modules.app.data.ClientIpBridge
import com.dalveren.app.react.modules.app.data.CookiePreferencesHandler
import com.dalveren.app.react.modules.app.data.DataBridgeModule
import com.dalveren.app.react.modules.app.data.FeatureToggleBridge
import com.dalveren.app.react.modules.app.data.FeatureToggleV2Bridge
import com.dalveren.app.react.modules.app.data.GoogleServiceAvailableHandler
import com.dalveren.app.react.modules.app.data.MaskAsUnreadBridge
import com.dalveren.app.react.modules.app.data.NotificationRingtoneHandler
import com.dalveren.app.react.modules.app.data.NotificationSoundToggleHandler
import com.dalveren.app.react.modules.app.data.SetCustomWebServerHandler
import com.dalveren.app.react.modules.app.data.ThemeProvider
import com.dalveren.app.react.modules.app.data.UnreadChatAndFriendStatusBridge
import com.dalveren.app.react.modules.app.data.UnreadChatAndFriendStatusBridgeProvider
import com.dalveren.app.react.modules.app.data.UnreadPurchasesBridge
import com.dalveren.app.react.modules.app.data.WebLogBridge
import com.dalveren.app.react.modules.app.data.WifiStatusBridge
import com.dalveren.app.data.store.OrderNotiStore
import com.dalveren.app.react.modules.app.encryptedasyncstorage.EncryptedAsyncStorageModule
import com.dalveren.app.react.modules.app.logging.LoggingModule
import com.dalveren.app.react.modules.app.luna.LunaRnModule
import com.dalveren.app.react.modules.app.notification.NotiRegisterModule
import com.dalveren.app.react.modules.app.qrcode.QRCodeExtractorModule
import com.dalveren.app.react.modules.app.sms.SMSCodeListenerModule
import com.dalveren.app.react.modules.app.thirdpartyaccount.ThirdPartyAccountModule
import com.dalveren.app.react.modules.app.tracker.BITrackerModule
import com.dalveren.app.react.modules.app.tracker.FacebookTrackerModule
import com.dalveren.app.react.modules.app.tracker.TrackerModule
import com.dalveren.app.react.modules.ui.datepicker.DatePickerModule
import com.dalveren.app.react.modules.ui.email.EmailModule
import com.dalveren.app.react.modules.ui.iccamera.ReactIcCamera3Module
import com.dalveren.app.react.modules.ui.materialdialog.MaterialDialogModule
import com.dalveren.app.react.modules.ui.mediacontroller.MediaControllerModule
import com.dalveren.app.react.modules.ui.navbar.NavbarModule
import com.dalveren.app.react.modules.ui.navigator.NavigateModule
import com.dalveren.app.react.modules.ui.product.AddToCartModule
import com.dalveren.app.react.modules.ui.tab.TabBarModule
import com.dalveren.app.react.modules.ui.tab.TabModule2
import com.dalveren.app.react.modules.ui.video.VideoPlayerModule
import com.dalveren.app.react.view.bigimage.RNBigImageViewManager
import com.dalveren.app.react.view.bigimage.RNNewBigImageViewManager
import com.dalveren.app.react.view.effectimage.RNEffectImageViewManager
import com.dalveren.app.react.view.effectimage.RNNewEffectImageViewManager
import com.dalveren.app.react.view.grayscale.RNGrayScaleViewManager
import com.dalveren.app.react.view.mediabrowserview.MediaBrowserViewManager
import com.dalveren.app.react.view.pager.RNViewPagerItemViewManager
import com.dalveren.app.react.view.pager.RNViewPagerManager
import com.dalveren.app.react.view.qrview.QRViewManager
import com.dalveren.app.react.view.sketchview.SketchViewManager
import com.dalveren.app.tracking.FacebookLoggerHolder
import com.dalveren.app.tracking.TrackingSettings
import com.dalveren.app.ui.filepreview.AppFileDownloader
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.datapoint.module.DeviceInfoDataProvider
import com.dalveren.app.util.datastore.DataStoreManager
import com.dalveren.base.BaseFeatureManager
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.filepreview.PdfController
import com.dalveren.filepreview.rn.PdfPreviewViewManager
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManager
import com.dalveren.react.modules.albumlist.RNAlbumListViewManager
import com.dalveren.react.modules.galleryview.RNGalleryViewManager
import com.dalveren.react.modules.imageview.RNImageViewManager
import com.dalveren.react.modules.mediastore.bridge.MediaStoreProvider
import com.dalveren.react.modules.mediastore.bridge.RNMediaStoreModule
import com.dalveren.react.modules.scratchview.RNScratchViewManager
import com.dalveren.react.modules.videoview.VideoViewManager
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule
import com.dalveren.react.sdk.bridge.modules.app.event.EventSubscriberModule
import com.dalveren.react.sdk.bridge.modules.app.event.SubscriptionImpl
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QRCodeModule
import com.dalveren.react.sdk.bridge.modules.app.statusbar.StatusBarImpl
import com.dalveren.react.sdk.bridge.modules.app.statusbar.StatusBarModule
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule2
import com.dalveren.react.sdk.bridge.modules.ui.devicescreen.DeviceScreenModule
import com.dalveren.react.sdk.bridge.modules.ui.googlepay.GooglePayModule
import com.dalveren.react.sdk.view.boundbox.ImageBoundBoxViewManager
import com.dalveren.react.sdk.view.nestedscroll.RNNestedScrollCoordinatorViewManager
import com.dalveren.react.sdk.view.scrollcoordinator.ReactScrollCoordinatorViewManager
import com.dalveren.sharing.ShareManager

class ShopeeReactPackage(
    @JvmField var appModule: EventBus,
    settingConfigStore: SettingConfigStore,
    @JvmField var biTracker: TrackingSettings,
    shareManager: ShareManager,
    loginStore: LoginStore,
    @JvmField var fileInteractor: FileInteractor,
    @JvmField var settingsDataStore: DataStoreManager,
    @JvmField var localStore: RnImageStore,
) : ReactPackage {

    /**
     * Fixed modules come first, then the optional MMKV storage module, then the feature modules
     * from BaseFeatureManager. Any ordering rules the bridge needs are not visible in this code.
     */
    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(NavigateModule(context))
        modules.add(MaterialDialogModule(context))
        modules.add(EmailModule(context))
        modules.add(TrackerModule(context))
        modules.add(NavbarModule(context))
        // AppCookieManager is instantiated through an empty anonymous subclass, so no behavior is
        // overridden here; it only yields an instance to hand to the cookie module.
        modules.add(RNCookieModule(context, object : AppCookieManager(context) {}))
        modules.add(DatePickerModule(context))
        modules.add(VideoPlayerModule(context))
        modules.add(LoggingModule(context))
        modules.add(NotiRegisterModule(context))
        modules.add(AddToCartModule(context))
        modules.add(TabModule2(context))
        modules.add(TabBarModule(context))
        modules.add(BundleManagerModule(context))
        modules.add(ReactIcCamera3Module(context))
        // Unlike most modules, this one also receives the event bus passed to the constructor
        // (appModule).
        modules.add(SMSCodeListenerModule(context, appModule))
        modules.add(UploadDeviceInfoModule(context, DeviceInfoDataProvider(context)))
        modules.add(
            GooglePayModule(
                context,
                AppConstants.GOOGLE_PAY_ENV,
                33
            )
        )
        modules.add(LRUCacheModule(context))
        modules.add(BITrackerModule(context, biTracker))
        modules.add(FacebookTrackerModule(context, FacebookLoggerHolder(context)))
        modules.add(AutomaticSharingModule(context))
        // The single data bridge module holding every data bridge and handler is assembled by
        // createDataBridgeModule below.
        modules.add(createDataBridgeModule(context))
        modules.add(MediaControllerModule(context))
        modules.add(LunaRnModule(context))
        modules.add(QRCodeModule(context, QRCodeExtractorModule(context)))
        modules.add(EventSubscriberModule(context, SubscriptionImpl(context)))
        modules.add(StatusBarModule(context, StatusBarImpl(context)))
        modules.add(DeviceScreenModule(context))
        modules.add(EncryptedAsyncStorageModule(context))
        modules.add(ThirdPartyAccountModule(context))
        modules.add(RNMediaStoreModule(context, MediaStoreProvider()))

        // Toggles are read from the application component each time modules are created, not
        // cached in the package.
        val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
        // If this toggle is unknown, the passed default of false keeps the MMKV module disabled.
        val isAsyncStorageModuleMMkvEnabled = featureToggleManager.isToggleOnOrDefault(
            "4fab07bed9e77580a4580cb38ce17675b82a2a69865c89b81ef2687c4152ed80",
            false
        )

        // This is a locally stored override, read from the settings DataStore under
        // "rn_asyncStorageModule" and false when absent. Setting it to true excludes the MMKV
        // module whatever the toggles say.
        val isLocalAsyncStorageModuleRollbackEnabled = settingsDataStore.mDataStore.getBoolean(
            "rn_asyncStorageModule",
            false
        )

        // All three conditions must hold: the first toggle is on, the second toggle is not on (it
        // is queried with a null default), and the local rollback flag is off. For example,
        // on/off/false adds the module, while on/off/true or off/off/false skip it.
        if (isAsyncStorageModuleMMkvEnabled && !featureToggleManager.isToggleOnOrDefault(
                "eceec562c1660278e321581ebf7ce7e75b5bc41e8c02e08fec1bcdbbcef31793",
                null
            ) && !isLocalAsyncStorageModuleRollbackEnabled
        ) {
            // Any Throwable from constructing the module is caught and logged at debug level. The
            // method then still returns every other module, just without MMKV storage.
            try {
                modules.add(
                    MMKVAsyncStorageModule2(
                        context
                    )
                )
            } catch (e: Throwable) {
                AppLogger.d(e)
            }
        }
        // Modules contributed by other features are appended last, after all of this package's own
        // modules.
        modules.addAll(BaseFeatureManager.createNativeModules(context))
        return modules
    }

    /**
     * Like createNativeModules, this builds new manager instances on every call.
     */
    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> {
        val managers = ArrayList<ViewManager<*, *>>()
        managers.add(VideoViewManager())
        managers.add(RNViewPagerManager())
        managers.add(RNViewPagerItemViewManager())
        managers.add(RNGrayScaleViewManager())
        managers.add(QRViewManager())
        managers.add(SketchViewManager())
        managers.add(MediaBrowserViewManager())
        managers.add(ReactScrollCoordinatorViewManager())
        managers.add(MultiFunCameraViewManager())
        managers.add(ImageBoundBoxViewManager())
        // Feature view managers are inserted in the middle of the list, between the image bound
        // box manager and the nested scroll manager.
        managers.addAll(BaseFeatureManager.createViewManagers(context))
        managers.add(RNNestedScrollCoordinatorViewManager())
        managers.add(RNScratchViewManager())
        managers.add(ReactParallaxHeaderContainerViewManager())
        // The PDF controller gets a literal authority string, the same one
        // NotificationFileProvider uses in its non-PH branch. Downloads go through the
        // constructor's fileInteractor.
        managers.add(
            PdfPreviewViewManager(
                PdfController(
                    "com.dalveren.es.fileprovider"
                ), AppFileDownloader(fileInteractor)
            )
        )

        managers.add(RNGalleryViewManager())
        managers.add(RNAlbumListViewManager())

        // Image
        val isImageViewBackedByImageLoaderV2Enabled =
            ShopeeApplication.get().component.featureToggleManager()
                .isToggleOnOrDefault("713ed85b2745e996d9ddecfd2b9255aeea77879d9e367c8469926c99f6d8b3bb", false)
        // The toggle chooses between two sets of image managers. When it is on, three are added:
        // RNImageViewManager, the new effect image manager and the new big image manager. When it
        // is off, only the older big image and effect image managers are added, and there is no
        // RNImageViewManager.
        if (isImageViewBackedByImageLoaderV2Enabled) {
            // A context with id "react_context" is created from the application's context factory.
            // Its values are the starting point for the context handed to the new image managers.
            val currentReactContext = ShopeeApplication.get().contextFactory.createContext(
                "react_context",
                "React Context"
            )
            // The existing config is copied into a new HashMap. Adding image_loader_config
            // therefore goes into the copy and leaves the created context's map unchanged.
            val configMap = HashMap<String, Any>()
            configMap.putAll(currentReactContext.configMap)
            // The image loader config sets only its fourth argument, an OkHttp client built by
            // DefaultOkHttpClientProvider; the other three are null.
            configMap["image_loader_config"] =
                ImageLoaderConfig(null, null, null, DefaultOkHttpClientProvider.buildOkHttpClient())
            // The new context keeps the original id and name and differs only in its config map,
            // which now includes the image loader config.
            val newReactContext = BaseContext(
                currentReactContext.id,
                currentReactContext.name,
                configMap
            )
            // RNImageViewManager and the new effect manager both receive the derived context.
            // RNImageViewManager is also given ReactGetParams built from this package.
            managers.add(RNImageViewManager(newReactContext, ReactGetParams(this)))
            managers.add(RNNewEffectImageViewManager(newReactContext))
            managers.add(RNNewBigImageViewManager())
        } else {
            managers.add(RNBigImageViewManager())
            managers.add(RNEffectImageViewManager())
        }
        return managers
    }

    /** The data bridge over the app's data handlers, each over the app component's stores. */
    private fun createDataBridgeModule(context: ReactApplicationContext): DataBridgeModule {
        // The component is fetched again on each call, so the bridges are tied to whichever
        // component the application holds at that moment.
        val component = ShopeeApplication.get().component
        // This one handler instance is placed in both the third and the fourth list below.
        val cookiePreferences = CookiePreferencesHandler(component.getReactFeatureFlags())
        // The same attribution instance is placed in both the first and the second list.
        val attribution = AttributionDataBridge()
        // ThemeProvider is given suppliers for the theme store and event bus, not the objects
        // themselves. Its result is cast to CampaignNavBarThemeBridge, which throws
        // ClassCastException if the provider returns another type. The same theme instance goes
        // into the first and second lists.
        val theme = ThemeProvider({ component.themeStore() }, { component.getEventBus() }).get() as CampaignNavBarThemeBridge
        // The four lists are separate constructor arguments whose roles DataBridgeModule defines.
        // Some objects appear in more than one list, while the two OrderNotiStore() calls create
        // two distinct stores. The component is cast to AppUserComponentImpl to reach
        // reactDataProvider, which throws ClassCastException if the component is a different
        // implementation.
        return DataBridgeModule(
            context,
            listOf(
                attribution, CartCountBridge(component.getUnreadStore()),
                CcmsConfigBridge(component.getSettingConfigStore()), ChatBadgeBridge(component.getChatBadgeStore()),
                ClientIpBridge(), FeatureToggleBridge(component.getFeatureToggleManager()),
                FeatureToggleV2Bridge(component.getFeatureToggleManager()), UnreadPurchasesBridge(OrderNotiStore()),
                WebLogBridge(), WifiStatusBridge(), theme,
                UnreadChatAndFriendStatusBridgeProvider.INSTANCE.get() as UnreadChatAndFriendStatusBridge,
            ),
            listOf(attribution, MaskAsUnreadBridge(OrderNotiStore()), theme),
            listOf(
                ABTestingConfigsHandler(component.abTestManager()),
                ARUnreadCountHandler(component.getActionRequiredCounter(), component.getActivityCounter()),
                ARUnreadCountsHandler(component.getActionRequiredCounter(), component.getActivityCounter()),
                cookiePreferences, (component as AppUserComponentImpl).reactDataProvider.get(),
                GoogleServiceAvailableHandler(),
                NotificationRingtoneHandler(component.getNotiSoundConfigStore(), component.notificationSoundStore()),
            ),
            listOf(cookiePreferences, NotificationSoundToggleHandler(component.notificationSoundStore()), SetCustomWebServerHandler()),
        )
    }
}
