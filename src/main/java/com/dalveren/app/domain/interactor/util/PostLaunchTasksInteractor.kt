package com.dalveren.app.domain.interactor.util

import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.otaliastudios.cameraview.CameraLogger
import com.dalveren.addon.zenbedex.ProviderHolder
import com.dalveren.addon.zenbedex.ZenbedexProvider
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.DeeplinkWhitelistStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.StickerStore
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil
import com.dalveren.app.diskusagemanager.CleanupPathsTask
import com.dalveren.app.diskusagemanager.callback.AppReactCleanupCallback
import com.dalveren.app.diskusagemanager.callback.AptLogCleanupCallback
import com.dalveren.app.diskusagemanager.callback.DbCleanupCallback
import com.dalveren.app.diskusagemanager.callback.DiskCleanupRegistrar
import com.dalveren.app.diskusagemanager.callback.HttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ImageCacheFoldersMonitorCallback
import com.dalveren.app.diskusagemanager.callback.LruCacheModuleCleanupCallback
import com.dalveren.app.diskusagemanager.callback.MmkvCleanupCallback
import com.dalveren.app.diskusagemanager.callback.OfflineWebCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpFrescoCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.SharedPrefsCleanupCallback
import com.dalveren.app.diskusagemanager.callback.WebViewCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.ApmCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.FeedsCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.LivenessCheckCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.LivestreamingCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MFEFaceTrackerLiteBundleCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MediaSDKCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MmcCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MmsPlayerCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.PicassoCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.SZLogCleanupCallback
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor
import com.dalveren.app.inappupdate.isInAppUpdateEnabled
import com.dalveren.app.manager.AppManager
import com.dalveren.app.manager.FileStorage
import com.dalveren.launch.network.NetworkManager
// Left out with the lines that use them (in no file; each place below says what was looked for):
// import com.dalveren.app.network.cronet.CronetNetwork
// import com.dalveren.app.network.cronet.event.RequestFailedListener
// import com.dalveren.app.network.cronet.event.RequestFinishedListener
// import com.dalveren.app.network.cronet.event.RequestStartedListener
// import com.dalveren.app.network.http.util.HttpClientUtil
import com.dalveren.app.pkgsize.diskusage.GetDiskUsageSize
import com.dalveren.app.react.modules.app.FirebasePerf.FirebasePerfHelper
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags
// import com.dalveren.app.tracking.splogger.entity.CXIData
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.base.BaseFeatureManager
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController
import com.dalveren.app.ui.cookie.CookieDialogManager
// import com.dalveren.app.ui.setting.language.LanguageHelper
import com.dalveren.app.util.ClientStatsSyncManager
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ABTestingConfigCache
import com.dalveren.app.util.FirebaseAnalyticsHelper
// import com.dalveren.app.util.datapoint.base.common.SyncInfoEvent
// import com.dalveren.app.util.datapoint.base.common.TriggerInfo
// import com.dalveren.app.util.datapoint.base.triggerSource.DataPointWarmUpTask
// import com.dalveren.app.util.datapoint.base.triggerSource.HFTriggerJobIdProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.HFTriggerSourceTypeProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.IATriggerJobIdProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.IATriggerSourceTypeProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.LFTriggerJobIdProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.LFTriggerSourceTypeProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.LaunchTrigger
// import com.dalveren.app.util.datapoint.base.triggerSource.MFTriggerJobIdProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.MFTriggerSourceTypeProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.NotificationTriggerJobIdProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.NotificationTriggerSourceTypeProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.PermissionStatusTriggerJobIdProvider
// import com.dalveren.app.util.datapoint.base.triggerSource.PermissionStatusTriggerSourceTypeProvider
// import com.dalveren.app.util.datapoint.deviceinfo.p1.HFSyncInfoCollector
// import com.dalveren.app.util.datapoint.deviceinfo.p1.IASyncInfoCollector
// import com.dalveren.app.util.datapoint.deviceinfo.p1.LFSyncInfoCollector
// import com.dalveren.app.util.datapoint.deviceinfo.p1.MFSyncInfoCollector
// import com.dalveren.app.util.datapoint.deviceinfo.p1.PermissionStatusSyncInfoCollector
// import com.dalveren.app.util.datapoint.notification.NotificationSyncInfoCollector
// import com.dalveren.base.BaseInitializer
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.core.servicerouter.ServiceRouter
// import com.dalveren.cronet.service.CronetService
import com.dalveren.diskusagemanager.DiskCleanupProvider
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback
import com.dalveren.feeds.mediapick.MediaPickUtils
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.social.instagram.InstagramClient
import com.tencent.mmkv.MMKV

import java.io.File
import java.util.concurrent.TimeUnit

open class PostLaunchTasksInteractor(
    val userInfo: UserInfo,
    val analyticsTracker: FirebaseAnalyticsHelper,
    val settingConfigStore: SettingConfigStore,
    eventBus: EventBus,
    val featureFlagStore: FeatureToggleManager,
    val reactAppDataStore: ReactFeatureFlags,
    val advertisingIdStore: DeviceStore,
    val sessionStore: StickerStore,
    val deviceInfoHelper: ABTestingConfigCache,
    val instagramClient: InstagramClient,
    val remoteConfigStore: FeatureToggleManager,
    var performanceTracker: ClientStatsSyncManager,
    var ringtoneInteractor: GetNotiSoundConfigInteractor,
    /** Fetches the in-app update config that the home page's update check reads. */
    val inAppUpdateInteractor: FetchInAppUpdateConfigInteractor,
    zenbedexModule: ProviderHolder,
    val cleanupStore: DeeplinkWhitelistStore,
    val networkInitializer: NetworkManager
) :
    BaseInteractor(eventBus){

    val zenbedexManager: ZenbedexProvider = zenbedexModule.provider

    override fun getName(): String = "PostLaunchTasksInteractor"

    /**
     * Throws ClassCastException if called with anything other than PostLaunchTaskParams. Every
     * later step assumes the context it carries.
     */
    override fun execute(params: BaseInteractor.InteractorData) {
        params as PostLaunchTaskParams
        val context = params.context

        val replaceOverrideValue = ExistingPeriodicWorkPolicy.REPLACE
        val keepOverrideValue = ExistingPeriodicWorkPolicy.KEEP
        val backoffPolicy = BackoffPolicy.LINEAR
        val networkType = NetworkType.CONNECTED

        val app = ShopeeApplication.getApplication()

        // both checks are always evaluated
        val isToggleOn = featureFlagStore.isEnabled("5840e7ae5d1e2a57be43236b55fb45657886e1e48892627d803a6dbb7ae803a3", null)
        val hasReactData = reactAppDataStore.get() != null
        val isReactNativeIsolationEnabled = isToggleOn && hasReactData
        // The isolation flags go onto CookieManager and CookieSettingsHelper before the cookie
        // stores below are initialised. Both init calls get the inverse: when isolation is on,
        // they receive false.
        setIsReactNativeIsolationEnabled(app,isReactNativeIsolationEnabled)

        AppManager.initCookies(app, !isReactNativeIsolationEnabled)
        AppManager.initWebViewCookies(app,!isReactNativeIsolationEnabled)
        // Left out: HttpClientUtil and LanguageHelper are in no file, nor is any other initialize()
        // or update() in network/http/util or ui/setting/language (CsrfTokenProvider and
        // LanguageConfiguration, registered at the start, are all those folders hold); nothing
        // tells what they set up.
//         HttpClientUtil.initialize()
//         LanguageHelper.update()

        BaseFeatureManager.onPostLaunchTask()

        zenbedexManager.initialize()

        // enable Firebase performance collection unless it is disabled remotely
        try {
            FirebasePerfHelper.getFirebasePerf()?.let {
                // From SDK 23 the remote "firebasePerfDisabled" flag can keep collection off.
                // Below 23, collection is always enabled. Any failure is logged and the remaining
                // tasks continue.
                if(Build.VERSION.SDK_INT >= 23) {
                    if (!remoteConfigStore.getBoolean("firebasePerfDisabled")) {
                        it.setPerformanceCollectionEnabled(true)
                    }
                } else {
                    it.setPerformanceCollectionEnabled(true)
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }


        val trackingMeta = ShopeeTracker.getInstance().trackingMeta
        val finalAdvertisingId = advertisingIdStore.getAdvertisingId()
        // The tracker meta function is replaced only when the advertising ID is missing or has
        // changed. Otherwise the existing meta is kept as is.
        if(trackingMeta.advertising_id == null || trackingMeta.advertising_id != finalAdvertisingId) {
            trackingMeta.advertising_id = finalAdvertisingId
            ShopeeTracker.getInstance()
                .setTrackingMetaFunction(
                    PostLaunchTaskMetaFunction(this, trackingMeta))
        }

        // report 64-bit ABI support once
        if (!sessionStore.is64BitSupportReported.get()) {
            val bundle = Bundle()
            val supports64Bit = try {
                // The short-circuit keeps the ABI list from being read below SDK 21, where it
                // reports "No".
                Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
            } catch (e: Exception) {
                AppLogger.logException(e)
                false
            }
            bundle.putString("Supported", if (supports64Bit) "Yes" else "No")
            try {
                // When the analytics instance is not ready, the helper is initialised instead and
                // no event is logged. The reported flag below is still set, so the report is
                // attempted once per install.
                val firebaseAnalytics = analyticsTracker.firebaseAnalytics
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("64-Bit Architectures", bundle)
                } else {
                    val application = ShopeeApplication.get()
                    val currentUserInfo = ShopeeApplication.get().component.getUserInfo()
                    analyticsTracker.init(application)
                    analyticsTracker.setUserInfo(currentUserInfo)
                }
            } catch (e: Exception) {
            }
            // The flag is set whatever happened above, including swallowed analytics failures.
            sessionStore.is64BitSupportReported.set(true)
        }

        if (settingConfigStore.isDataPointOn(userInfo.userId)) {
            try {
                val store = ShopeeApplication.get().component.getDataPointJobConfigStore()
                val localConfig = store.localConfig
                val remoteConfig = store.remoteConfig
                val hasConfigChanged = remoteConfig.hasConfigChanged(localConfig)
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(networkType)
                    .setRequiresCharging(remoteConfig.isNeedCharger)
                    .build()
                // The backoff delay equals the period. With a 60-minute period, retries wait 60
                // minutes and grow linearly from there.
                val request = PeriodicWorkRequest.Builder(remoteConfig.worker, remoteConfig.period, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .setBackoffCriteria(backoffPolicy, remoteConfig.period, TimeUnit.MINUTES)
                    .build()
                // REPLACE is used only when the remote config differs from the local one.
                // Otherwise KEEP leaves the scheduled job untouched, so each launch does not
                // restart its period.
                WorkManager.getInstance(ShopeeApplication.get()).enqueueUniquePeriodicWork(
                    remoteConfig.tag,
                    if (hasConfigChanged) replaceOverrideValue else keepOverrideValue,
                    request
                )
            } catch (e: Throwable) {
                AppLogger.logException(e)
            }
        } else {
            try {
                // The unique-name cancel stops the periodic job once data points are off for this
                // user. A failure is logged and does not stop the remaining launch tasks.
                WorkManager.getInstance(ShopeeApplication.get()).cancelUniqueWork("DataPointService")
            } catch (e: Throwable) {
                AppLogger.logException(e)
            }
        }

        // Left out: the sync job's config store (syncJobConfigStore; the first commit's component
        // names a ReactJobConfigStore beside the data point one) is in no file, and no file tells
        // which worker the sync job runs or which setting gives its period (the tree's one periodic
        // worker is the data point job's, scheduled above).
//         try {
//             val store = ShopeeApplication.get().component.syncJobConfigStore()
//             val localConfig = store.localConfig
//             val remoteConfig = store.remoteConfig
//             val hasConfigChanged = remoteConfig.hasConfigChanged(localConfig)
//             val constraints = Constraints.Builder()
//                 .setRequiredNetworkType(networkType)
//                 .setRequiresCharging(remoteConfig.isNeedCharger)
//                 .build()
//             val request = PeriodicWorkRequest.Builder(remoteConfig.worker, remoteConfig.period, TimeUnit.MINUTES)
//                 .setConstraints(constraints)
//                 .setBackoffCriteria(backoffPolicy, remoteConfig.period, TimeUnit.MINUTES)
//                 .build()
//             WorkManager.getInstance(ShopeeApplication.get()).enqueueUniquePeriodicWork(
//                 remoteConfig.tag,
//                 if (!hasConfigChanged) keepOverrideValue else replaceOverrideValue,
//                 request
//             )
//             // The local config is written only after enqueueing succeeds. If enqueueing throws,
//             // the old local config remains, so the next launch still sees a change and uses
//             // REPLACE.
//             store.updateLocalConfig(remoteConfig)
//         } catch (e: Throwable) {
//             AppLogger.logException(e)
//         }

        // Left out: the data point sync events (SyncInfoEvent, TriggerInfo, six collectors, twelve
        // trigger providers, DataPointWarmUpTask, LaunchTrigger) are in no file; the datapoint
        // folders hold only the login/registration sources and the location and notification data,
        // and nothing tells what the HF, IA, LF and MF collectors gather or where the events go.
//         sendETLFirebaseEvent()
        sendDeviceFeatureEvent()

        instagramClient.authManager().renewToken(PostLaunchTaskRenewCallback(this))

        WhatsappLoginController.checkAvailability(context, true)

        checkAndStartDownloadRingtones(ringtoneInteractor)

        val cacheDir = ShopeeApplication.get().cacheDir
        // This React HTTP cache folder is deleted on every launch when present, regardless of its
        // size.
        val httpCacheDir = File(cacheDir, "REACT_HTTP_CACHE")
        if (httpCacheDir.exists()) {
            try {
                httpCacheDir.deleteRecursively()
            } catch (e: Exception) {
                AppLogger.logException(e)
            }

        }
        val applicationContext = ShopeeApplication.getApplication().applicationContext
        val cacheDirectory = applicationContext.cacheDir
        val filesDirectory = ShopeeApplication.getApplication().applicationContext.filesDir
        val picassoCacheDir = File(cacheDirectory,"picasso-cache")
        val shopeePicassoCacheDir = File(cacheDirectory,"shopee_picasso_cache")
        val reactHttpFrescoCacheDir = File(cacheDirectory,"REACT_HTTP_CACHE_FRESCO")
        val fabricDir = File(filesDirectory,".Fabric")
        val imageCacheDir = File(cacheDirectory,"image_cache")

        // Size caps in bytes: 73,400,320 = 70 × 1,048,576 (70 MiB), 5,242,880 = 5 MiB, and
        // 3,145,728 = 3 MiB. A folder over its cap is deleted whole, not trimmed.
        if (MediaPickUtils.getFolderSize(picassoCacheDir) > 73400320L) {
            picassoCacheDir.deleteRecursively()
        }
        if (MediaPickUtils.getFolderSize(shopeePicassoCacheDir) > 5242880L) {
            shopeePicassoCacheDir.deleteRecursively()
        }

        if (MediaPickUtils.getFolderSize(reactHttpFrescoCacheDir) > 3145728L) {
            reactHttpFrescoCacheDir.deleteRecursively()
        }

        try {
            fabricDir.deleteRecursively()
        }catch (e: Exception){
        }

        if (MediaPickUtils.getFolderSize(imageCacheDir) > 3145728L) {
            imageCacheDir.deleteRecursively()
        }

        // Left out: CXIData (its app, device, network and disk parts), SPLoggerHelper.getLogger and
        // the component's getDeviceInfoCollector are in no file; the SP log's entities (ANF, BCI,
        // UPV) don't tell what a CXI record holds.
//         val logger = SPLoggerHelper.getLogger()
//         // Four CXI records are logged in a fixed order: app, device, network, then disk. Nothing
//         // is logged without a logger, and any failure drops the remaining records silently.
//         if (logger != null) {
//             try {
//                 val collector = ShopeeApplication.get().component.getDeviceInfoCollector()
//                 logger.log(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.AppInfo()))
//                 logger.log(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.DeviceInfo(collector)))
//                 logger.log(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.NetworkInfo(collector)))
//                 logger.log(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.DiskInfo(collector)))
//             } catch (e: Throwable) {
//             }
//         }

        try {
            // The mapping depends on the enum's declaration order. Ordinal 1 uses external storage
            // and 2 uses internal storage. Any other ordinal gives no sharing path, and only the
            // cache copy is removed. Reordering the enum constants changes which folder is
            // deleted.
            val sharingPath = when (FileStorage.INSTANCE.storageType.ordinal) {
                1 -> FileStorage.INSTANCE.getExternalDir("sharing")
                2 -> FileStorage.INSTANCE.getInternalDir("sharing", false)
                else -> null
            }
            val sharingCachePath = FileStorage.INSTANCE.getCachePath("sharing", false)
            if (sharingPath != null) {
                File(sharingPath).deleteRecursively()
            }
            if (sharingCachePath != null) {
                File(sharingCachePath).deleteRecursively()
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        try {
            // Notification media is cleared on every launch. A failure to resolve or delete the
            // folder is logged only.
            val notificationMediaDir = File(FileStorage.INSTANCE.getDirFor("notification_media", false))
            if (notificationMediaDir.exists()) {
                notificationMediaDir.deleteRecursively()
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        trimMmkvFiles()

        checkAndStartInAppUpdate()

        cleanupStore.refresh()

        // Camera logging is routed to CameraViewLogger and limited to warnings and above.
        CameraLogger.registerLogger(CameraViewLogger)
        CameraLogger.setLogLevel(CameraLogger.LEVEL_WARNING)

        // Left out: the first commit's DI builds this argument as com.dalveren.app.network
        // .NetworkInitializer (from the feature toggles and the network config store), which is in
        // no file; the launch request tracker it is here has no init, and nothing tells what it starts.
//         networkInitializer.init()
        //Disk Usage Manager registration
        registerDiskCleanupCallbacks(context)
        //Get Disk Usage Caches Folders & Files size
        GetDiskUsageSize.get().diskUsage()
        // Left out: see setupCronetNetwork below.
//         setupCronetNetwork()
    }

    /**
     * Update checks run only while in-app update is enabled by feature flag.
     */
    private fun checkAndStartInAppUpdate() {
        if (isInAppUpdateEnabled(featureFlagStore)) {
            inAppUpdateInteractor.execute()
        }
    }

    private fun checkAndStartDownloadRingtones(dataInteractor: GetNotiSoundConfigInteractor) {
        dataInteractor.execute()

    }

    // trims large MMKV files, at most once per configured interval
    private fun trimMmkvFiles() {
        try {
            val rootDir = MMKV.getRootDir()
            if (rootDir == null) {
                AppLogger.info("stop trim mmkv, mmkv not initialized")
            } else {
                val mmkvOptimizationConfig = SettingConfigStore.getInstance()
                    .diskUsageManagerConfig.mmkvOptimizationConfig
                val mmkv = MMKV.defaultMMKV()
                val lastTrimTime = mmkv.getLong("KEY_LAST_TRIM_TIME", 0L)
                val trimInterval = TimeUnit.MILLISECONDS.convert(
                    mmkvOptimizationConfig.mmkvTrimTimeIntervalInHours,
                    TimeUnit.HOURS
                )
                // A never-trimmed install reads lastTrimTime as 0, so it trims at once. With a
                // 24-hour setting the interval is 86,400,000 ms. After a trim at t, the next one
                // is allowed only when now >= t + 86,400,000.
                if (System.currentTimeMillis() < lastTrimTime + trimInterval) {
                    AppLogger.info("stop trim mmkv, in time interval")
                } else {
                    // The timestamp is saved before any file is trimmed. If a trim throws, the
                    // catch below still leaves the interval in force, so a failing file is not
                    // retried on every launch.
                    mmkv.putLong("KEY_LAST_TRIM_TIME", System.currentTimeMillis())
                    val files = File(rootDir).listFiles()
                    if (files != null && files.isNotEmpty()) {
                        for (file in files) {
                            // The ".crc" files beside each MMKV store are skipped. The remaining
                            // file name is used as the MMKV ID, so only the store files themselves
                            // are opened and trimmed.
                            if (file.isFile && !file.name.endsWith(".crc")
                                && file.length() > mmkvOptimizationConfig.mmkvTrimFileSizeThreshold) {
                                val length = file.length()
                                val fileMmkv = MMKV.mmkvWithID(file.name)
                                fileMmkv.trim()
                                AppLogger.info("trim mmkv file:" + file.name + " from:" + length + " to:" + fileMmkv.totalSize())
                            }
                        }
                    } else {
                        AppLogger.info("stop trim mmkv, no files")
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    // Left out: the data point sync events are in no file (see execute).
//     private fun sendETLFirebaseEvent() {
//         val desc = "launch app"
//         val hfCollector = HFSyncInfoCollector()
//         SyncInfoEvent("HFSyncInfo")
//             .apply {
//                 // Each sync event is stamped with its own current time in seconds, and all share
//                 // the "launch app" description.
//                 setData(hfCollector.collect(TriggerInfo(TimeHelper.getCurrentTimeSeconds(), desc)))
//                 setTriggerDescription(desc)
//                 setDataVersion(hfCollector.getDataVersion())
//                 setTriggerSourceType(HFTriggerSourceTypeProvider())
//                 setTriggerJobId(HFTriggerJobIdProvider())
//                 send()
//             }

//         val iaCollector = IASyncInfoCollector()
//         SyncInfoEvent("IASyncInfo")
//             .apply {
//                 setData(iaCollector.collect(TriggerInfo(TimeHelper.getCurrentTimeSeconds(), desc)))
//                 setTriggerDescription(desc)
//                 setDataVersion(iaCollector.getDataVersion())
//                 setTriggerSourceType(IATriggerSourceTypeProvider(iaCollector))
//                 setTriggerJobId(IATriggerJobIdProvider(iaCollector))
//                 send()
//             }

//         val lfCollector = LFSyncInfoCollector()
//         SyncInfoEvent("LFSyncInfo")
//             .apply {
//                 setData(lfCollector.collect(TriggerInfo(TimeHelper.getCurrentTimeSeconds(), desc)))
//                 setTriggerDescription(desc)
//                 setDataVersion(lfCollector.getDataVersion())
//                 setTriggerSourceType(LFTriggerSourceTypeProvider(lfCollector))
//                 setTriggerJobId(LFTriggerJobIdProvider(lfCollector))
//                 send()
//             }

//         val mfCollector = MFSyncInfoCollector()
//         SyncInfoEvent("MFSyncInfo")
//             .apply {
//                 setData(mfCollector.collect(TriggerInfo(TimeHelper.getCurrentTimeSeconds(), desc)))
//                 setTriggerDescription(desc)
//                 setDataVersion(mfCollector.getDataVersion())
//                 setTriggerSourceType(MFTriggerSourceTypeProvider(mfCollector))
//                 setTriggerJobId(MFTriggerJobIdProvider(mfCollector))
//                 send()
//             }

//         val notificationCollector = NotificationSyncInfoCollector()
//         SyncInfoEvent("NotificationSyncInfo")
//             .apply {
//                 setData(notificationCollector.collect(TriggerInfo(TimeHelper.getCurrentTimeSeconds(), desc)))
//                 setTriggerDescription(desc)
//                 setDataVersion(notificationCollector.getDataVersion())
//                 setTriggerSourceType(NotificationTriggerSourceTypeProvider())
//                 setTriggerJobId(NotificationTriggerJobIdProvider())
//                 send()
//             }

//         // A failure here is printed and does not stop the permission status event below.
//         try {
//             org.androidannotations.api.a.b(DataPointWarmUpTask, 0L)
//         } catch (e: Exception) {
//             e.printStackTrace()
//         }

//         // Permission status is sent last, after the warm-up task has been handed off.
//         val permissionCollector = PermissionStatusSyncInfoCollector(
//             ShopeeApplication.getApplication(),
//             LaunchTrigger.permissionRequestedOnceStore
//         )
//         SyncInfoEvent("PermissionStatusSyncInfo")
//             .apply {
//                 setData(permissionCollector.collect(TriggerInfo(TimeHelper.getCurrentTimeSeconds(), desc)))
//                 setTriggerDescription(desc)
//                 setDataVersion(permissionCollector.getDataVersion())
//                 setTriggerSourceType(PermissionStatusTriggerSourceTypeProvider(permissionCollector))
//                 setTriggerJobId(PermissionStatusTriggerJobIdProvider(permissionCollector))
//                 send()
//             }

//     }

    private fun sendDeviceFeatureEvent() {
        performanceTracker.sendClientStats("PostLaunchTaskInteractor")

        // A logged-in user reloads launch data. Otherwise the A/B testing, auto-login and
        // unread-count launch requests are queued on the request manager's executor, in that
        // order.
        if (userInfo.isLoggedIn) {
             deviceInfoHelper.fetchConfig()
        }else {

            val abTestingManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            abTestingManager.dispatchRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestABTesting)

            val autoLoginManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            autoLoginManager.dispatchRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestAutoLogin)

            val unreadCountManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            unreadCountManager.dispatchRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestUnreadCount)

        }
    }




    private fun setIsReactNativeIsolationEnabled(context: Context,value: Boolean){
        CookieFacade.appContext = context.applicationContext
        CookieFacade.useRemote = value
        // CookieSettingsHelper (in no file) is CookieDialogManager: its flag is the one the home
        // screen's cookie check waits for (true fetches the consent, false leaves it to the pages).
        CookieDialogManager.cookieAccepted = value
    }

    // Left out: CronetNetwork, CronetService and the three request listeners are in no file; the
    // app's network/cronet folder holds only the interceptors (no Cronet engine here: requests go
    // through OkHttp) and nothing tells what the listeners do with a request's events.
//     private fun setupCronetNetwork() {
//         if (ShopeeApplication.get().component.getFeatureToggleManager()
//                 .isEnabled("7ec2beddbad697884d9d3dcb7417be2839b08b8f4eae09c7c4010f0f698cb3c1", null)) {
//             AppLogger.info("CronetNetwork init eventlistener")
//             // The flag is set before the listeners are added. The three listeners are therefore
//             // attached at most once per process, even if this interactor runs again. If the
//             // service is absent at that moment, no later run retries.
//             if (!CronetNetwork.isListenerRegistered) {
//                 CronetNetwork.isListenerRegistered = true
//                 val cronetService = ServiceRouter.get(CronetService::class.java)
//                 if (cronetService != null) {
//                     cronetService.addEventListener(RequestStartedListener())
//                     cronetService.addEventListener(RequestFinishedListener())
//                     cronetService.addEventListener(RequestFailedListener())
//                 }
//             }
//         }
//     }


    /**
     * Registers the Disk Usage Manager cleanup callbacks and runs the launch cleanup.
     *
     * @param context Application context
     */
    fun registerDiskCleanupCallbacks(context: Context) {
        // With this toggle on, callbacks are batched through DiskCleanupRegistrar. With it off,
        // each callback is registered directly with the manager. Both paths end at the shared
        // launch cleanup below.
        if (featureFlagStore.isEnabled("8522c514089b30ee64008f3406dd0d5daa062d4f5cac64d396fec2b976733f35", null)) {
        DiskUsageManagerUtil.run {
            val appFolderName = ShopeeApplication.get().filesDir.parent
            val configStore = ShopeeApplication.get().component.getSettingConfigStore()
            val diskUsageManagerConfig = configStore.getDiskUsageManagerConfig()
            val registrar = DiskCleanupRegistrar(diskUsageManagerConfig)

            // Check if disk usage is enabled
            if (DISK_USAGE_ENABLED.value) {
                val app = ShopeeApplication.get()
                val baseContext = app.shopeeContext
                // Built-in callbacks come first, then any callbacks supplied by a routed
                // DiskCleanupProvider. A missing provider adds none.
                val cleanupCallbacks = listOf<DiskUsageManager.DiskCleanUpCallback>(
                    HttpCacheCleanupCallback(),
                    ReactHttpCacheCleanupCallback(),
                    ReactHttpFrescoCacheCleanupCallback(),
                    PicassoCacheCleanupCallback(),
                    LruCacheModuleCleanupCallback(),
                    AptLogCleanupCallback(),
                    DbCleanupCallback(),
                    ImageCacheFoldersMonitorCallback(),
                    WebViewCacheCleanupCallback(
                        "$appFolderName${File.separatorChar}app_webview",
                        diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewNoneStorageSize,
                        baseContext
                    ),
                    WebViewCacheCleanupCallback(
                        "$appFolderName${File.separatorChar}app_webview_${ShopeeApplication.get().packageName}",
                        diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewPackageStorageSize,
                        baseContext
                    ),
                    WebViewCacheCleanupCallback(
                        "$appFolderName${File.separatorChar}cache${File.separatorChar}webview_${ShopeeApplication.get().packageName}",
                        diskUsageManagerConfig.webviewCacheConfig.maxCacheWebViewStorageSize,
                        baseContext
                    ),
                ) + (ServiceRouter.findService(DiskCleanupProvider::class.java)?.getCleanupCallbacks()
                    ?: emptyList())
                // The final argument is false here and true for the early cleanup sets below.
                registrar.registerOnLaunch(
                    context,
                    baseContext,
                    cleanupCallbacks,
                    false
                )

                BUSINESS_CLEANUP_REGISTRAR.value.run {
                    registrar.registerOnLaunch(
                        context,
                        baseContext,
                        listOf<DiskUsageManager.DiskCleanUpCallback>(
                            ApmCleanupCallback(),
                            FeedsCleanupCallback(),
                            LivenessCheckCleanupCallback(),
                            LivestreamingCleanupCallback(),
                            MediaSDKCleanupCallback(),
                            MFEFaceTrackerLiteBundleCleanupCallback(),
                            MmcCleanupCallback(),
                            MmsPlayerCleanupCallback(),
                            SZLogCleanupCallback(),
                        ),
                        false
                    )
                }

                // early cleanup callbacks
                if (ENHANCED_OFFLINE_ENABLED.value) {
                    // The built-in early set needs both ENHANCED_OFFLINE_ENABLED and this toggle.
                    // The toggle's default is false, and a missing component also counts as off.
                    if (app.component
                            ?.featureToggleManager()
                            ?.isEnabled("f03762428a6f252b1dbd9817321986e1dec6b89a77b1c537eef6a3a745c02f89", false) == true) {
                        registrar.registerOnLaunch(
                            context,
                            baseContext,
                            listOf<DiskUsageManager.DiskCleanUpCallback>(
                                SharedPrefsCleanupCallback(),
                                MmkvCleanupCallback(),
                                AppReactCleanupCallback(),
                                OfflineWebCleanupCallback()
                            ),
                            true
                        )
                    }

                    ServiceRouter
                        .findService(DiskCleanupProvider::class.java)
                        ?.getEarlyCleanupCallbacks()
                        ?.let {
                            registrar.registerOnLaunch(
                                context, baseContext, it,
                                true
                            )
                        }
                    // Remote mappings are registered only under ENHANCED_OFFLINE_ENABLED, after
                    // the built-in and provider early callbacks.
                    if (REMOTE_CONFIG_REGISTRATION_FROM_FILE.value == true) {
                        val remoteConfigStore = ShopeeApplication.get().component.getSettingConfigStore()
                        val mappings = remoteConfigStore.getDiskUsageManagerConfig()
                            .remoteCleanupCallbackConfig.mappings
                        for (mapping in mappings) {
                            val featureName = mapping.featureName
                            val register = CleanupPathsTask(mapping)
                            val key = featureName + " - " + DefaultCleanUpCallback::class.java.simpleName
                            // A key missing from registeredCallbacks, or mapped to true, lets the
                            // remote callback register. Only a key recorded with false skips it.
                            // Keys look like "<featureName> - DefaultCleanUpCallback".
                            if (registrar.registeredCallbacks[key] != null
                                && registrar.registeredCallbacks[key] != true) {
                                AppLogger.debug("[Disk Usage Manager] " + featureName + " - " +
                                    DefaultCleanUpCallback::class.java.simpleName + " not registered")
                                continue
                            }
                            register.invoke()
                            AppLogger.debug("[Disk Usage Manager] " + featureName + " - " +
                                DefaultCleanUpCallback::class.java.simpleName + " registered")
                        }
                    }
                }
            }
        }
        } else {
            DiskUsageManagerUtil.run {
                val appFolderName = ShopeeApplication.get().filesDir.parent
                val configStore = ShopeeApplication.get().component.getSettingConfigStore()
                val diskUsageManagerConfig = configStore.getDiskUsageManagerConfig()
                // Check if disk usage is enabled
                if (DISK_USAGE_ENABLED.value) {
                    val app = ShopeeApplication.get()
                    val baseContext = app.shopeeContext
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, HttpCacheCleanupCallback())
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, ReactHttpCacheCleanupCallback())
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, ReactHttpFrescoCacheCleanupCallback())
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, PicassoCacheCleanupCallback())
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, LruCacheModuleCleanupCallback())
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, AptLogCleanupCallback())
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, DbCleanupCallback())
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, ImageCacheFoldersMonitorCallback())

                    BUSINESS_CLEANUP_REGISTRAR.value.run {
                        getManager(baseContext).registerFileCleanUpEvent(context, ApmCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, FeedsCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, LivenessCheckCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, LivestreamingCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, MediaSDKCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, MFEFaceTrackerLiteBundleCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, MmcCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, MmsPlayerCleanupCallback())
                        getManager(baseContext).registerFileCleanUpEvent(context, SZLogCleanupCallback())

                    }

                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, WebViewCacheCleanupCallback("$appFolderName${File.separatorChar}app_webview", diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewNoneStorageSize, baseContext))
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, WebViewCacheCleanupCallback("$appFolderName${File.separatorChar}app_webview_${ShopeeApplication.get().packageName}", diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewPackageStorageSize, baseContext))
                    getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, WebViewCacheCleanupCallback("$appFolderName${File.separatorChar}cache${File.separatorChar}webview_${ShopeeApplication.get().packageName}", diskUsageManagerConfig.webviewCacheConfig.maxCacheWebViewStorageSize, baseContext))
                    ServiceRouter.findService(DiskCleanupProvider::class.java)?.getCleanupCallbacks()
                        ?.forEach {
                            getManager(baseContext).registerFileCleanUpEvent(context.applicationContext, it)
                        }

                    // early cleanup callbacks
                    if (ENHANCED_OFFLINE_ENABLED.value) {
                        if (app.component
                                ?.featureToggleManager()
                                ?.isEnabled("f03762428a6f252b1dbd9817321986e1dec6b89a77b1c537eef6a3a745c02f89", false) == true) {


                            // In this path, the built-in early callbacks go onto
                            // diskCleanupProvider instead of the manager.
                            diskUsageService.run {
                                addEarlyCallbacks(listOf(SharedPrefsCleanupCallback()))
                                addEarlyCallbacks(listOf(MmkvCleanupCallback()))
                                addEarlyCallbacks(listOf(AppReactCleanupCallback()))
                                addEarlyCallbacks(listOf(OfflineWebCleanupCallback()))
                            }
                        }

                        ServiceRouter
                            .findService(DiskCleanupProvider::class.java)
                            ?.getEarlyCleanupCallbacks()
                            ?.forEach {
                                getManager(baseContext).registerEarlyCleanupEvent(context.applicationContext, it)
                            }
                        // Left out: the remote callbacks by class name (registerRemoteCallbacks,
                        // classNameTransformer, a mapping's names) are in no file; the registry
                        // takes callback objects only, and the toggle's path above registers the
                        // same mappings through CleanupPathsTask.
//                         if (REMOTE_CONFIG_REGISTRATION_FROM_FILE.value == true) {
//                             val remoteConfigStore = ShopeeApplication.get().component.getSettingConfigStore()
//                             val mappings = remoteConfigStore.getDiskUsageManagerConfig()
//                                 .remoteCleanupCallbackConfig.mappings
//                             mappings.forEach {
//                                 // Each configured name is passed through classNameTransformer
//                                 // before being registered for its feature.
//                                 val classNames = it.names.map { name -> classNameTransformer.transform(name) }
//                                 diskCleanupProvider.registerRemoteCallbacks(
//                                     it.featureName,
//                                     classNames
//                                 )
//                             }
//                         }
                    }
                }
            }
        }

        // This runs after either registration path, so every callback registered above is in place
        // before the launch cleanup starts. It is skipped entirely when disk usage is disabled.
        DiskUsageManagerUtil.run {
            if (DISK_USAGE_ENABLED.value) {
                getManager(ShopeeApplication.get().shopeeContext).cleanUpOnLaunch(context.applicationContext)
            }
        }
    }

    companion object {
        const val INIT_VALUE = 0
    }

    /**
     * Carries the context that execute reads. Only this type is accepted by execute.
     */
    open class PostLaunchTaskParams(@JvmField val context: Context) :
        BaseInteractor.InteractorData("PostLaunchTasksInteractor", "use_case_52", 3000, false)
}
