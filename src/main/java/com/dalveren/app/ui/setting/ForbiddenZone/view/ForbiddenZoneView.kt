/*
 * Builds a scrolling debug settings screen. On construction it injects its dependencies from the
 * hosting context's component, links itself to its presenter, and fills a feature list with
 * headers, action rows, switches and input rows, whose listeners mostly call into the presenter or
 * into methods of this view. Switch rows get their starting state from stores that are read once
 * while the list is built. A pass then puts spacer rows between neighbouring entries. Helpers at
 * the end copy text to the clipboard, show a one-line message dialog and show a single-choice
 * dialog that reports a pick only when it differs from the preselected index.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dalveren.addon.filepicker.FilePickerAddon
import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.MeCacheStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor
import com.dalveren.app.manager.ServerRotationManager
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.http.api.ShopeeVideoBottomTabRedDotApi as TabRedDotApi
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ABTestingConfigCache
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.design.fznativefeatures.FeatureListView
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem.ActionItem
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem.CustomItem
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem.HeaderItem
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem.InputItem
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem.SwitchItem
import com.dalveren.es.R
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.Navigator2
import javax.inject.Inject

/**
 * The view has only a Context constructor, so it cannot be inflated from XML and must be created
 * in code by a host whose context can supply the dependency component.
 */
@SuppressLint("ViewConstructor")
class ForbiddenZoneView(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        /**
         * This index is passed to both the mall-tab and home-tab reads below, so both switches
         * start from the same index.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * The nullable properties use setter injection and are read with safe calls, so a null value
     * makes their switch start unchecked (through ?: false) instead of throwing.
     */
    @set:Inject
    var presenter: ForbiddenZonePresenter? = null

    @set:Inject
    var scope: ActivityUtil? = null

    @set:Inject
    var navigator: AppRouter? = null

    @set:Inject
    var apprlNavigator: Navigator2? = null

    @set:Inject
    var mLoginStore: LoginStore? = null

    @set:Inject
    var mSettingConfigStore: SettingConfigStore? = null

    @set:Inject
    var mMeFeatureStore: MeCacheStore? = null

    @set:Inject
    var serverManager: ServerRotationManager? = null

    /**
     * The lateinit fields are filled by field injection in the init block; reading any of them
     * before component.inject runs throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var followCounter: FollowCounter

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var tabRedDotApi: TabRedDotApi

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var abTestingConfigManager: ABTestingConfigCache

    @Inject
    lateinit var progress: CommonUiHelper

    @Inject
    lateinit var filePickerAddon : FilePickerAddon

    @Inject
    lateinit var permissionProvider: PermissionProvider

    @Inject
    lateinit var inAppUpdateStore: InAppUpdateStore

    @Inject
    lateinit var fetchRemoteInAppUpdateConfigInteractor: FetchInAppUpdateConfigInteractor

    lateinit var imageView : ImageView
    /**
     * Property initializers and init blocks run in the order they are written, so this list
     * already exists when the init block below fills it and adds it to the view.
     */
    private val optionsList: FeatureListView = FeatureListView(context)

    init {
        // Throws ClassCastException if the context does not implement ComponentProvider or its
        // component is not a SettingComponent. Injection has to come first, because every later
        // step reads injected fields.
        val component = (context as ComponentProvider).component as SettingComponent
        component.inject(this)

        // Copying the mutable property into a local val gives a stable value that the following
        // lines and the let block can use.
        val presenter = presenter
        // The back-reference lets the presenter reach this view. It is set before the list is
        // built, so the presenter already has the view when any row listener fires.
        presenter?.view = this
        scope?.register(presenter)

        // If injection left the presenter null, no rows are created, and the empty list is still
        // added to the view below. Inside this block, it refers to the presenter.
        presenter?.let {
            // Initial switch values are plain Booleans taken now. Changing a store later does not
            // move a switch unless the list is rebuilt. The array is turned into a List so it can
            // be concatenated below.
            val items = arrayOf(
                HeaderItem(title = "Debug Settings"),
                ActionItem(title = "Debug Alerts", listener = it::showDebugDialog),
                ActionItem(title = "Network Logs", listener = it::onDebugLogsClicked),
                ActionItem(title = "Network Interceptor", listener = it::onDebugNetworkInterceptorClicked),
                SwitchItem(
                    "Flipper Debugger",
                    mSettingConfigStore?.isFlipperDebuggerEnabled() ?: false,
                    listener = { isChecked -> toggleFlipperDebugger(isChecked) }
                ),
                SwitchItem(
                    "Show Memory Monitor",
                    ShopeeApplication.get().component.forbiddenZoneStore().isMemoryMonitorShown(),
                    listener = it::onDebugMemoryMonitorToggle
                ),
                ActionItem(title = "Simulate bad network",
                    listener = this::onSimulateNetworkWorseClicked),
                HeaderItem(title = "Log History"),
                ActionItem(title = "FZLogger", listener = this::onOpenFZLoggerClicked),
                ActionItem(title = "Get HMS Push Token", listener = this::onHmsTokenClicked),
                ActionItem(title = "Force Upload SPLogger",  listener = this::uploadSpLoggerLog),
                ActionItem(title = "Generate Logs SPLogger",
                    listener = it::onGenerateSPLoggerClicked),
                HeaderItem(title = "CCMS and Feature Toggle Settings"),
                ActionItem(title = "Force Fetch CCMS",
                    listener = it::onForceFetchCcmsClicked),
                ActionItem(title = "Config Feature Toggle [V2 Only]",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = this::onFeatureToggleConfigClicked),
                ActionItem(title = "Force Fetch Feature Toggle",
                    listener = it::onForceFetchFeatureToggleClicked),
                InputItem(
                    "Check Feature Toggle",
                    "Enter the feature name to check",
                    "Check"
                ) { featureName -> it.checkFeatureToggle(featureName) },
                HeaderItem(title = "A/B Testing Configurations"),
                ActionItem(title = "Force Fetch A/B Testing Configurations",
                    listener = { forceFetchABTestConfigs(it) }),
                ActionItem(title = "Show A/B Testing Signature",
                    listener = it::onShowABTestSignatureClicked),
                InputItem(
                    "",
                    "Enter the layer name to check value",
                    "Check Config"
                ) { layerName -> it.checkAbTestConfig(layerName) },
                SwitchItem(
                    "(Me) Group Buy Entrance",
                    it.mSettingStore.showMePageGroupBuy(),
                    listener = it::onForceEnableGroupBuy
                ),
                SwitchItem(
                    "Bundle Deals",
                    it.mSettingStore.isBundleEnabled,
                    listener = it::onForceEnableBundle
                ),
                SwitchItem(
                    "Hide Phone Calling",
                    it.mSettingStore.hidePhonePublicOption(),
                    listener = it::onHidePhoneCallingClicked
                ),
                SwitchItem(
                    "MALL Tab Shown",
                    it.mSettingStore.isShowMallTab,
                    listener = it::onForceEnableMallTab
                ),
                SwitchItem(
                    "MALL Tab ReactNative",
                    it.mSettingStore.isMallTabRN(DEFAULT_INDEX),
                    listener = it::onForceEnableMallTabRN
                ),
                SwitchItem(
                    "Home Tab ReactNative",
                    it.mSettingStore.isHomeTabRN(DEFAULT_INDEX),
                    listener = it::onForceEnableHomeTabRN
                ),
                SwitchItem(
                    "SSL Enabled",
                    it.mSettingStore.sslEnabled(),
                    listener = it::onForceEnableSSLToggled
                ),
                SwitchItem(
                    "Product Shipping Weight",
                    it.mSettingStore.showProductWeight(),
                    listener = it::onForceEnableShippingWeightToggled
                ),
                SwitchItem(
                    "Is Product Weight Optional",
                    it.mSettingStore.isProductWeightOptional,
                    listener = it::onForceEnableProductWeightOptional
                ),
                SwitchItem(
                    "New My-Sales Strings",
                    it.mSettingStore.mySaleNewStringsEnabled,
                    listener = it::onForceEnableMySaleNewStringsEnabled
                ),
                SwitchItem(
                    "Show product packaging size",
                    it.mSettingStore.isProductDimension,
                    listener = it::onProductDimensionSwitch
                ),
                SwitchItem(
                    "Enable non-integrated Mall Return",
                    it.mSettingStore.nonIntegratedMallReturnEnabled(),
                    listener = it::onNonIntegratedMallReturnToggled
                ),
                HeaderItem(title = "Tracking Setting"),
                SwitchItem(
                    "Show Tracking Logs",
                    it.trackingLogs.get(),
                    listener = it::onShowTrackingLogsToggled
                ),
                SwitchItem(
                    "Enable Tracking Validator",
                    false,
                    listener = it::onTrackingValidatorToggled
                ),
                ActionItem(title = "Send all tracking events",
                    listener = it::onValidateTrackingEvent),
                ActionItem(title = "Tracking Info",
                    listener = it::onTrackingInfoClicked),
                ActionItem(title = "Send 100 times algo",
                    listener = it::trackAlgoEvent100Times),
                ActionItem(title = "Switch DebugView Env",
                    listener = it::onChooseFirebaseDebugViewEnv),
                HeaderItem(title = "Camera"),
                ActionItem(title = "Camera Photo",
                    listener = it::onCameraPhotoClicked),
                ActionItem(title = "Camera Video",
                    listener = it::onCameraVideoClicked),
                ActionItem(title = "Camera All Photo",
                    listener = it::onCameraAllPhotoClicked),
                ActionItem(title = "Camera All Video",
                    listener = it::onCameraAllVideoClicked),
                ActionItem(title = "Modiface Camera",
                    listener = this::forceOpenModifaceCamera),
                HeaderItem("In App Update [New]"),
                ActionItem(
                    title = "Force FLEXIBLE update",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = ::forceFlexibleAppUpdate
                ),
                ActionItem(
                    title = "Force IMMEDIATE update",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = ::forceImmediateAppUpdate
                ),
                ActionItem(
                    title = "Reset Cancel Count",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = ::resetCanceledCount
                ),
                ActionItem(
                    title = "Fetch Remote Config",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = ::fetchRemoteConfig
                ),
                ActionItem(
                    title = "Show Cached Config",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = ::showCachedConfig
                ),
                HeaderItem("HTTP DNS"),
                InputItem("", "Enter domain name to perform DNS", "DNS") { domain ->
                    showDnsCheckResults(domain)
                },
                ActionItem(title = "Update server config",
                    listener = MaintenanceActionLambda.RESET_ACTION),
                ActionItem(title = "Show server config",
                    listener = this::showRotatedServerMessage),
                ActionItem(title = "[ServerManager] File server",
                    listener = { showRotatedServerMessage(FileServerKey) }),
                ActionItem(title = "[ServerManager] Image search upload server",
                    listener = { showRotatedServerMessage(ImageSearchServerKey) }),
                HeaderItem("Others"),
                ActionItem(
                    title = "Anti-Repackaging Tag [New]",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = MaintenanceActionLambda.ANTI_REPACK_CHECK_ACTION
                ),
                ActionItem(
                    title = "SDK RN-View Demo [New]",
                    backgroundColor = ContextCompat.getColor(context, R.color.complement_dark),
                    listener = { it.navigator.goRNSellerUpgrade() }
                ),
                ActionItem(title = "Pick Address RN",
                    listener = { it.navigator.openPickLocationActivity(null) }),
                ActionItem(title = "Redirect Add Product",
                    listener = it::onAddProductRedirect),
                ActionItem(title = "Crash Application",
                    listener = it::crashApplication),
                ActionItem(title = "Clear Tool Tip Flags",
                        listener = { it.navigator.clearToolTips() }),
                ActionItem(title = "Coin Animation",
                        listener = { it.navigator.goToCoinAnimationPage() }),
                SwitchItem(
                    "Help Mode (CS)",
                    mLoginStore?.isHelpMode?.get() ?: false,
                    listener = this::onForceHelpModeCliked
                ),
                ActionItem(title = "HomeView BottomTabBar",
                    listener = { it.navigator.openApprlNativeTabMainRoute() }),
                ActionItem(title = "BCA Pay",
                    listener = { it.apprlNavigator.goToBcaZeroPin() }),
                ActionItem(title = "Kredit Camera",
                    listener = { it.navigator.openKreditCameraView() }),
                CustomItem(ImageViewCallback(this)),
                ActionItem(title = "Kredit Camera 3",
                    listener = { it.navigator.openKreditCamera2View() }),
                ActionItem(title = "Check Permissions",
                    listener = it::checkPermission),
                ActionItem(title = "Request Permissions",
                    listener = it::requestPermission),
                ActionItem(title = "Facebook Check Account Status",
                    listener = it::onVerifyFBPageTokenClicked),
                ActionItem(title = "Facebook Connect Account",
                    listener = it::onLoginPageClicked),
                ActionItem(title = "Set Zenbedex Domain",
                    listener = { it.navigator.openSetZenbedexDomain() }),
                ActionItem(title = "Submit Network Report",
                    listener = it::onNetworkDataSubmit),
                SwitchItem(
                    "Force Using Me Cache",
                    mMeFeatureStore?.forcedMeCache?.get() == true,
                    listener = it::onForceEnableMeCacheFeatureToggled
                ),
                SwitchItem(
                    "Chat Message Debug",
                    ShopeeApplication.get().component.forbiddenZoneStore().isChatMessageDebugEnabled(),
                    listener = it::onChatMessageDebugToggle
                ),
                ActionItem(title = "Copy Firebase Instance Id to Clipboard",
                    listener = { getFirebaseInstanceIdToken(it) }),
                ActionItem(title = "Copy Device Id for PN",
                    listener = it::copyDeviceIdForPNClicked),
                ActionItem(
                    title = "Mock Feed red dot server response",
                    listener = this::onMockFeedRedDotServerResponse
                ),
                SwitchItem(
                    "ContextualizeForbidden Button",
                    mSettingConfigStore?.isForbiddenZoneBtnEnabled ?: false,
                    listener = this::onForbiddenBtnToggleClicked
                ),
                ActionItem(
                    title = "Generate L Token",
                    listener = this::onL2TokenClicked
                ),
                ActionItem(
                    title = "Mock Banned Notification",
                    listener = this::mockBannedNoti
                ),
                ActionItem(
                    title = "Reset ringtone update time",
                    listener = it::resetRingtoneUpdateTime
                ),
                ActionItem(
                    title = "App Directory Statistics",
                    listener = this::showAppDirectoryStats
                ),
                SwitchItem(
                    "Show Noti debug info",
                    ShopeeApplication.get().component.forbiddenZoneStore().let { store ->
                        synchronized(store) {
                            // The boolean is read under the store's monitor, so this read cannot
                            // interleave with other code that synchronizes on the same store
                            // object. The switch starts unchecked when the key is absent.
                            store.prefs.getBoolean("ar_debug", false)
                        }
                    },
                    listener = it::onArDebugToggle
                ),
                ActionItem(title = "Reset intro slideshow status",
                    listener = MaintenanceActionLambda.RESTART_APP_ACTION),
                ActionItem(
                    title = "Preview File",
                    listener = this::onPreviewFileClick
                ),
                ActionItem(
                    title = "Run whitelist deep link",
                    listener = this::runWhiteListDeepLink
                ),
                ActionItem(
                    title = "DataStore Inspector",
                    listener = it::openDataStoreInspector
                ),
                ActionItem(
                    title = "Show first launch settings",
                    listener = it::showFirstLaunchSettings
                ),
                ActionItem(
                    title = "AptLogConfig",
                    listener = it::openLogConfigInspector
                ),
                ActionItem(
                    title = "Mock sz_fingerprint",
                    listener = it::mockSzFingerprint
                ),
                ActionItem(
                    title = "DiskMonitor force collect",
                    listener = MaintenanceActionLambda.FORCE_STORAGE_COLLECT_ACTION
                )
            ).toList()
            // Appends the items built from the settings config store after the fixed rows, then
            // copies everything into a mutable list so spacers can be inserted in place.
            val items2 = (items + DiskUsageSettingsPresenter(ShopeeApplication.get().component.settingConfigStore()).createItems()).toMutableList()

            // Insert a spacer after every item that is not a header or spacer and is not followed by a header
            var i = 0
            // A while loop with a manual index is needed because the list grows during the pass,
            // and the size is re-read on every check. For example, [Header, A, B, Header, C]
            // becomes [Header, A, Spacer, B, Header, C, Spacer].
            while (i < items2.size) {
                // getOrNull returns null past the end, and null is not a HeaderItem, so the last
                // entry also gets a trailing spacer unless it is a header or spacer itself. An
                // entry followed by a header gets no spacer.
                if (items2[i] !is RecyclerItem.HeaderItem &&
                        items2[i] !is RecyclerItem.SpacerItem &&
                        items2.getOrNull(i + 1) !is RecyclerItem.HeaderItem) {
                    // Inserting at i + 1 puts the spacer directly after the current item and
                    // shifts every later item one place to the right.
                    items2.add(i + 1, RecyclerItem.SpacerItem(1))
                    // This steps over the spacer just added. Even without it the spacer check
                    // would prevent a second insertion, but the step saves one loop pass.
                    i += 1
                }
                // Every path advances at least once, so the loop ends even though the list keeps
                // growing.
                i += 1
            }
            // The list is handed over only after all spacers are in place.
            optionsList.setItems(items2)
        }

        // The list is attached whether or not the presenter existed, so the view always holds
        // exactly this one child.
        addView(optionsList)
    }

    /**
     * Puts the given text on the system clipboard and confirms with a toast that repeats the text.
     */
    fun copyToClipboard(text: String) {
        // The service is cast as nullable. If it is unavailable, nothing is copied and no toast
        // appears.
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboardManager?.let {
            // Only the copied text changes between calls; the clip label passed here is always the
            // same string.
            val clipData = ClipData.newPlainText("copiedFirebaseInstanceIdToken", text)
            clipboardManager.setPrimaryClip(clipData)
            // The toast is shown only inside the let block, so it appears only after
            // setPrimaryClip has been called.
            ToastManager.instance
                .showToastInternal("Copied to clipboard: $text", null)
        }
    }

    /**
     * Shows a dialog with a single content line and no separate title.
     */
    fun showMessageDialog(title: String?, body: String?) {
        val builder = MaterialDialog.Builder(context)
        // Both parts go through string templates, so ("DNS", "ok") shows "DNS: ok", and a null
        // title shows "null: ok".
        builder.content("$title: $body")
        builder.show()
    }

    /**
     * Shows the options as a single-choice list with currentSelectionIndex preselected. The same
     * index is also given to the listener, so choosing the current option again does not reach the
     * callback.
     */
    fun showChoiceDialog(currentSelectionIndex: Int, callback: OptionSelectedCallback, vararg options: String) {
        val builder = MaterialDialog.Builder(context)
        // The spread operator passes the vararg array on as separate list entries, so the options
        // appear in the order given.
        builder.items(*options).itemsCallbackSingleChoice(currentSelectionIndex, ForbiddenZoneOptionListener(
                currentSelectionIndex, callback))
        // The dialog has two buttons: Choose and Cancel.
        builder.positiveText("Choose")
        builder.negativeText("Cancel")
        builder.show()
    }

    /**
     * The callback receives the zero-based position of the chosen option within the options passed
     * to showChoiceDialog.
     */
    interface OptionSelectedCallback {
        fun onOptionSelected(optionIndex: Int)
    }

    /**
     * Holds the preselected index and the callback so that onSelection can compare the user's pick
     * with the starting choice.
     */
    class ForbiddenZoneOptionListener(private val index: Int,
                                      private val callback: OptionSelectedCallback)
        : MaterialDialog.ListCallbackSingleChoice {
        /**
         * For example, with index 1, picking position 1 calls nothing, while picking 2 calls
         * onOptionSelected(2).
         */
        override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
            if (index != which) {
                callback.onOptionSelected(which)
            }
            // Returns true for every pick, including a repeat of the current one, so the listener
            // never refuses a selection.
            return true
        }
    }
}
