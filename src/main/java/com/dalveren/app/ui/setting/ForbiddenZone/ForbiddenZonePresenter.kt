package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.addon.permissions.proto.PermissionRequest
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.data.store.DebugPrefStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.dalveren.app.util.ABTestingConfigCache
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.FeatureToggleManager
import info.metadude.android.typedpreferences.BooleanPreference

/**
 * The debug zone's rows that act on the app's stores: each switch keeps its flag (the server
 * setting overrides in the setting config store, the debug switches in the debug store), the
 * actions read or refresh the feature toggles, A/B configs and stores. Rows whose service is not
 * in this build (camera, Facebook, tracking validation, network reports) say so.
 */
class ForbiddenZonePresenter(
    @JvmField val mSettingStore: SettingConfigStore,
    @JvmField val debugStore: DebugPrefStore,
    @JvmField val featureStore: FeatureToggleManager,
    @JvmField val abTestingConfigCache: ABTestingConfigCache,
    @JvmField val navigator: AppRouter,
    @JvmField val apprlNavigator: AppRouter,
    @JvmField val loginStore: LoginStore,
    @JvmField val deviceStore: DeviceStore,
    @JvmField val permissionProvider: PermissionProvider,
) : BasePresenter<ForbiddenZoneView>() {

    /** Whether tracking events are logged: the switch's flag in the debug store. */
    @JvmField
    val trackingLogs = BooleanPreference(debugStore.prefs, "show_tracking_logs", false)

    /** Shows an A/B layer's configured value. */
    @JvmField
    val formatter = LayerFormatter()

    inner class LayerFormatter {
        fun format(layerName: String): String = abTestingConfigCache.getConfigValue(layerName) ?: "not set"
    }

    /** Stores a server setting's override: the setting's field in the stored config, for all regions. */
    fun setFeatureFlag(checked: Boolean, name: String) {
        try {
            val config = mSettingStore.forbiddenZoneConfig.get()
            config.javaClass.getDeclaredField(name).apply {
                isAccessible = true
                set(config, hashMapOf("default" to checked))
            }
            mSettingStore.forbiddenZoneConfig.set(config)
            mSettingStore.invalidateCache()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notInBuild(row: String) {
        ToastManager.instance.showToastInternal("$row is not in this build", null)
    }

    private fun flipDebugFlag(key: String, label: String) {
        val enabled = synchronized(debugStore) {
            val enabled = !debugStore.prefs.getBoolean(key, false)
            debugStore.prefs.edit().putBoolean(key, enabled).apply()
            enabled
        }
        ToastManager.instance.showToastInternal("$label: ${if (enabled) "ON" else "OFF"}", null)
    }

    fun showDebugDialog() {
        view.showMessageDialog(
            "Debug Alerts",
            "network log ${debugStore.isNetworkLogShown}, network interceptor ${debugStore.isNetworkInterceptorEnabled}, " +
                "memory monitor ${debugStore.isMemoryMonitorShown}, chat message debug ${debugStore.isChatMessageDebugEnabled}"
        )
    }

    /** The network log is read when the HTTP client is made, so it shows from the next start. */
    fun onDebugLogsClicked() = flipDebugFlag("show_network_log", "Network Logs")

    fun onDebugNetworkInterceptorClicked() = flipDebugFlag("enable_network_interceptor", "Network Interceptor")

    fun onDebugMemoryMonitorToggle(checked: Boolean) = ForbiddenZoneToggleLambda(17, this).invoke(checked)

    fun onGenerateSPLoggerClicked() {
        SPLoggerHelper.instance.log("ForbiddenZone", "generated at ${System.currentTimeMillis()}")
    }

    fun onForceFetchCcmsClicked() {
        mSettingStore.fetchEditConfig()
        ToastManager.instance.showToastInternal("Setting config read again", null)
    }

    fun onForceFetchFeatureToggleClicked() = featureStore.syncFeatureToggles()

    fun checkFeatureToggle(featureName: String) = FeatureToggleDialogLambda(0, this).invoke(featureName)

    fun onShowABTestSignatureClicked() = view.showMessageDialog("A/B Testing Signature", abTestingConfigCache.getSignature())

    fun checkAbTestConfig(layerName: String) = FeatureToggleDialogLambda(1, this).invoke(layerName)

    fun onForceEnableGroupBuy(checked: Boolean) = ForbiddenZoneToggleLambda(3, this).invoke(checked)

    fun onForceEnableBundle(checked: Boolean) = ForbiddenZoneToggleLambda(4, this).invoke(checked)

    fun onHidePhoneCallingClicked(checked: Boolean) = ForbiddenZoneToggleLambda(5, this).invoke(checked)

    fun onForceEnableMallTab(checked: Boolean) = ForbiddenZoneToggleLambda(6, this).invoke(checked)

    fun onForceEnableMallTabRN(checked: Boolean) = ForbiddenZoneToggleLambda(7, this).invoke(checked)

    fun onForceEnableHomeTabRN(checked: Boolean) = ForbiddenZoneToggleLambda(8, this).invoke(checked)

    fun onForceEnableSSLToggled(checked: Boolean) = ForbiddenZoneToggleLambda(9, this).invoke(checked)

    fun onForceEnableShippingWeightToggled(checked: Boolean) = ForbiddenZoneToggleLambda(10, this).invoke(checked)

    fun onForceEnableProductWeightOptional(checked: Boolean) = ForbiddenZoneToggleLambda(11, this).invoke(checked)

    fun onForceEnableMySaleNewStringsEnabled(checked: Boolean) = ForbiddenZoneToggleLambda(12, this).invoke(checked)

    fun onProductDimensionSwitch(checked: Boolean) = ForbiddenZoneToggleLambda(13, this).invoke(checked)

    fun onNonIntegratedMallReturnToggled(checked: Boolean) = ForbiddenZoneToggleLambda(14, this).invoke(checked)

    fun onForceEnableMeCacheFeatureToggled(checked: Boolean) = ForbiddenZoneToggleLambda(15, this).invoke(checked)

    fun onTrackingValidatorToggled(checked: Boolean) = ForbiddenZoneToggleLambda(16, this).invoke(checked)

    fun onShowTrackingLogsToggled(checked: Boolean) = ForbiddenZoneToggleLambda(18, this).invoke(checked)

    fun onChatMessageDebugToggle(checked: Boolean) = ForbiddenZoneToggleLambda(19, this).invoke(checked)

    fun onArDebugToggle(checked: Boolean) = ForbiddenZoneToggleLambda(20, this).invoke(checked)

    fun onValidateTrackingEvent() = notInBuild("Tracking validation")

    fun onTrackingInfoClicked() = view.showMessageDialog("Tracking Info", "BI enabled ${mSettingStore.biEnabled()}")

    fun trackAlgoEvent100Times() = notInBuild("Algo tracking")

    fun onChooseFirebaseDebugViewEnv() = notInBuild("Firebase DebugView")

    fun onCameraPhotoClicked() = notInBuild("Camera")

    fun onCameraVideoClicked() = notInBuild("Camera")

    fun onCameraAllPhotoClicked() = notInBuild("Camera")

    fun onCameraAllVideoClicked() = notInBuild("Camera")

    fun onAddProductRedirect() = navigator.openProductList()

    fun crashApplication() {
        throw RuntimeException("Crash Application")
    }

    /** Shows whether the storage permission is granted. */
    fun checkPermission() {
        val permission = permissionProvider.getPermissionByName("storage")
        view.showMessageDialog("storage", permission?.isGranted().toString())
    }

    fun requestPermission() {
        permissionProvider.requestPermissions(view.context as Activity, PermissionRequest(listOf("storage")),
            object : PermissionProvider.PermissionCallback {
                override fun onResult(grantResults: List<Boolean>?, permissionState: List<Int>?, popupTapAction: PopupTapAction) {
                    ToastManager.instance.showToastInternal("storage: ${grantResults?.firstOrNull()}", null)
                }
            })
    }

    fun onVerifyFBPageTokenClicked() = notInBuild("Facebook")

    fun onLoginPageClicked() = notInBuild("Facebook")

    fun onNetworkDataSubmit() = notInBuild("Network report")

    fun copyDeviceIdForPNClicked() = view.copyToClipboard(deviceStore.deviceId)

    fun resetRingtoneUpdateTime() = notInBuild("Ringtone update")

    fun openDataStoreInspector() = notInBuild("DataStore Inspector")

    fun showFirstLaunchSettings() = view.showMessageDialog("First launch", loginStore.isFirstLaunch.toString())

    fun openLogConfigInspector() = view.showMessageDialog("AptLogConfig", mSettingStore.aptLogConfig.toString())

    fun mockSzFingerprint() = notInBuild("sz_fingerprint")
}
