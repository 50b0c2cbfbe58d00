/*
 * Indexes the plugin configurations from PluginProviderList by id, module name, route, web bridge
 * and shell module, and uses those indexes to install dynamic-feature modules on demand and start
 * their plugins after installation. Creating the object builds every map and sets the download
 * provider in DynamicFeaturesHolder, so that setup runs before any map is read or installModules
 * is called. A route (installShellForClass) or the first use of a React Native module or view
 * (ModuleFirstUseListener) triggers an install. requestedModules lets each shell module be
 * requested once, and the session callback removes it again on failure so a later trigger can
 * retry. Plugins without a dynamic-feature config are loaded and initialised directly by
 * initNewFeatureModules.
 */
package com.dalveren.app.plugin

import android.app.Activity
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.facebook.react.bridge.NativeModuleListener
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.putViewManager
import com.facebook.react.util.Constants
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.SessionStatusListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeaturesInitializer
import com.dalveren.app.react.modules.app.dynamicfeatures.ReactDynamicFeatureProvider
import com.dalveren.base.BaseFeatureManager
import com.dalveren.base.PluginBase
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object DynamicFeatureManager : DynamicFeatureInterceptor() {

    // PluginId到配置的Map
    @JvmField
    val pluginConfigMap = HashMap<String, PluginConfig>()

    // ModuleName到配置的Map
    val pluginConfigByModule = HashMap<String, PluginConfig>()

    // ClassName到配置的Map
    val pluginConfigByClassName = HashMap<String, PluginConfig>()

    // Module、ClassName、WebBridge到ShellModule的Map
    val pluginConfigByAlias = HashMap<String, PluginConfig>()
    /**
     * Web bridge name to shell module name; despite the map's name, its keys come from each
     * plugin's webBridges.
     */
    val shellModuleByModuleName = HashMap<String, String>()
    /**
     * React Native native-module name to shell module, looked up by
     * ModuleFirstUseListener.onModuleFirstUse.
     */
    val shellModuleByNativeModule = HashMap<String, String>()
    /**
     * View manager name to shell module, looked up by ModuleFirstUseListener.onViewFirstUse.
     */
    val shellModuleByViewManager = HashMap<String, String>()
    /**
     * Route keys (routerList entries and the routerRegex text) to shell module;
     * installShellForClass matches these keys as plain prefixes with startsWith.
     */
    val shellModuleByClassName = HashMap<String, String>()

    /**
     * Remote-config flag read once on first access and cached for the object's lifetime; when it
     * is false, installShellForClass and ModuleFirstUseListener do nothing.
     */
    private val featureEnabled by lazy {
        ShopeeApplication.get().appComponent.remoteConfig()
            .getBoolean(
                "6a7df090c67ff6db37dbf283ba49a6eaa7ddad8319d3f6edc4e5ffaa11b1ebd4",
                null
            )
    }

    @JvmField
    val settingConfigStore: SettingConfigStore = ShopeeApplication.get().appComponent.settingConfigStore()

    /**
     * Only plugins with a non-null shellModuleName get entries in the four shellModule maps; the
     * other maps are filled for every plugin that has the matching field.
     */
    init {
        // 构建moduleName到Plugin的Map
        PluginProviderList.providers.forEach { plugin ->
            pluginConfigMap[plugin.id] = plugin
            plugin.webBridges.forEach { webBridge ->
                pluginConfigByAlias[webBridge] = plugin
            }
            plugin.routerList.forEach { router ->
                pluginConfigByClassName[router] = plugin
            }
            // The regex string is stored as a literal key next to the plain routes, not compiled.
            plugin.routerRegex?.let { regex ->
                pluginConfigByClassName[regex] = plugin
            }

            // Only plugins with a dfConfig can be found by module name, so findConfigByModule
            // returns null for the rest.
            plugin.dfConfig?.let { config ->
                pluginConfigByModule[config.moduleName] = plugin
            }

            // ShellModule
            run {
                plugin.shellModuleName?.let { shellModule ->
                    plugin.webBridges.forEach { shellModuleByModuleName[it] = shellModule }
                    plugin.rnBridges.forEach { shellModuleByNativeModule[it] = shellModule }
                    plugin.rnViews.forEach { shellModuleByViewManager[it] = shellModule }
                    plugin.routerList.forEach { shellModuleByClassName[it] = shellModule }
                    plugin.routerRegex?.let { regex -> shellModuleByClassName[regex] = shellModule }
                }
            }
        }

        // 设置DFModule下载能力
        DynamicFeaturesHolder.provider = ReactDynamicFeatureProvider(
            ShopeeApplication.getApplication(),
            true,
            ShopeeApplication.getApplication().let { it.packageManager.getInstallerPackageName(it.packageName) }
        )
    }

    /**
     * Set by the first preload plugin and never reset, so every later call returns at once.
     */
    var webViewWarmed = false

    fun warmUpWebView(activity: Activity, pluginId: String) {
        if (webViewWarmed) return

        // Only ids listed in preloadModuleNames warm up; a throwaway WebView is created and
        // destroyed before DynamicFeaturesInitializer.init runs.
        if (preloadModuleNames.contains(pluginId)) {
            WebView(activity).destroy()
            DynamicFeaturesInitializer.init(activity.applicationContext)
            webViewWarmed = true
        }
    }

    /**
     * Turns plugin ids into module names: an id "a" whose dfConfig.moduleName is "df_a" becomes
     * "df_a", while an unknown id or one without dfConfig passes through unchanged.
     */
    fun resolveModuleNames(moduleNamesOrIDs: List<String>) =
        moduleNamesOrIDs.map { moduleNameOrId ->
            pluginConfigMap[moduleNameOrId]?.dfConfig?.moduleName ?: moduleNameOrId
        }

    fun findConfigByModule(moduleName: String) = pluginConfigByModule[moduleName]

    /**
     * Goes the other way from resolveModuleNames: module names become plugin ids, and unknown
     * names pass through unchanged.
     */
    fun toModuleNames(moduleNames: List<String>) = moduleNames.map { moduleName ->
        pluginConfigByModule[moduleName]?.id ?: moduleName
    }

    /**
     * Starts one download for all given modules; the download callback and the session-status
     * callback each keep the same name list.
     */
    fun installModules(moduleNames: List<String>) {
        val provider = DynamicFeaturesHolder.provider
        provider.downloadModules(
            moduleNames,
            0,
            false,
            DownloadModulesCallback(moduleNames),
            SessionStatusCallback(moduleNames)
        )
    }

    class DownloadModulesCallback(private val moduleNames: List<String>) :
        DownloadCallback {
        /**
         * Returns silently unless both the transport code and resultCode are 0; on success, only
         * modules with a known PluginConfig are initialised, and they share one new plugin
         * context.
         */
        override fun onResponse(response: DataResponse2<DynamicFeaturesDownloadDFModulesResponse?>) {
            if (response.code() != 0) {
                return
            }
            val data = response.data() as DynamicFeaturesDownloadDFModulesResponse
            if (data.resultCode() != 0) {
                return
            }
            PluginInitializer.initPlugins(
                moduleNames.mapNotNull(DynamicFeatureManager::findConfigByModule),
                PluginInitializer.createPluginContext(),
            )
        }
    }

    class SessionStatusCallback(private val moduleNames: List<String>) : SessionStatusListener {
        /**
         * On status 5, the plugins named in the response are initialised, each with a fresh
         * context; statuses other than 5 and 6 are ignored.
         */
        override fun onResponse(response: DataResponse2<DynamicFeaturesGetDownloadSessionStatusResponse?>) {
            val data = response.data() as? DynamicFeaturesGetDownloadSessionStatusResponse
            // Session status 5: modules installed, 6: download failed; no data is treated as failed
            if (data != null && data.sessionStatus() == 5) {
                data.moduleNames().mapNotNull { moduleName ->
                    findConfigByModule(moduleName)
                }.forEach { plugin -> PluginInitializer.initPlugin(plugin, PluginInitializer.createPluginContext()) }
            } else if (data == null || data.sessionStatus() == 6) {
                // Bundle params for FirebaseAnalytics
                val bundle = bundleOf(
                    "dfModuleNames" to moduleNames.toString()
                )

                // Report to FirebaseAnalytics
                FirebaseAnalytics.getInstance(ShopeeApplication.get())
                    .logEvent("dynamicFeatureDownloadFailure", bundle)

                // Removing the names lets a later route or first use request them again; without
                // response data, the originally requested names are removed instead.
                requestedModules.removeAll(data?.moduleNames() ?: moduleNames)
            }
        }
    }

    /**
     * Loads the comma-separated feature classes, registers them with [BaseFeatureManager]
     * and initialises each of them.
     */
    fun initFeatureClasses(app: ShopeeApplication, modules: String?) {
        // A null, empty or blank string loads nothing. Otherwise each comma-separated name is used
        // untrimmed, names that loadFeatureProvider cannot resolve are dropped, and each loaded
        // provider is added to providers before any init runs.
        val plugins: List<PluginBase> = if (modules.isNullOrBlank()) {
            emptyList()
        } else {
            modules.split(",").mapNotNull { className ->
                BaseFeatureManager.loadFeatureProvider(className)?.also { BaseFeatureManager.providers.add(it) }
            }
        }
        plugins.forEach { plugin ->
            plugin.init(app)
        }
    }

    fun isEnabled() = featureEnabled

    /**
     * Thread-safe set of shell module names already requested; add returning false is what
     * prevents duplicate downloads.
     */
    val requestedModules = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * Plugin ids that warmUpWebView accepts.
     */
    val preloadModuleNames = listOf(
        "seabank",
        "livestreaming_br",
    )

    /**
     * Maps two package-style names to the ids in preloadModuleNames.
     */
    val moduleAliasMap = mapOf(
        "@shopee-rn/seabank" to "seabank",
        "@shopee-rn/livestreaming" to "livestreaming_br"
    )

    @JvmField
    val dfPluginNames = listOf(
        "dfpluginshopee1",
        "dfpluginshopee2",
        "dfpluginshopee3",
        "dfpluginshopee4",
        "dfpluginshopee5",
        "dfpluginshopee6"
    )

    /**
     * Only plugins without a dfConfig are loaded here; the others are initialised by the download
     * callbacks after their module is installed.
     */
    fun initNewFeatureModules(app: ShopeeApplication) {
        val modules = HashMap<String, String>()
        val filterModules = mutableListOf<PluginConfig>()
        pluginConfigMap.values.forEach { value ->
            if (value.dfConfig == null) {
                filterModules.add(value)
            }
        }

        // Keyed by pluginClass, so two configs sharing a class leave one entry, and the id
        // iterated last wins.
        filterModules.forEach { pluginConfig ->
            modules[pluginConfig.pluginClass] = pluginConfig.id
        }

        modules.forEach { (clazz, pluginId) ->
            val plugin = BaseFeatureManager.loadFeatureProvider(clazz)
            plugin?.let(BaseFeatureManager.providers::add)
            // Each plug-in gets a context of its own, named by its plugin id.
            plugin?.init(app, ShopeeApplication.get().contextFactory.createContext(pluginId, pluginId))
        }

        // The listener is installed only when at least one shell module maps to a native module or
        // view; otherwise NATIVE_MODULE_LISTENER keeps its previous value.
        if (shellModuleByNativeModule.isNotEmpty() || shellModuleByViewManager.isNotEmpty()) {
            Constants.NATIVE_MODULE_LISTENER = DynamicFeatureManager.ModuleFirstUseListener()
        }
    }

    fun installShellForClass(className: String?) {
        if (!isEnabled() || className == null) return
        // Strip the leading "/", "rn/" and "n/" before matching the route prefixes
        val normalizedClassName = className.removePrefix("/")
            .removePrefix("rn/")
            .removePrefix("n/")
        // Example: "/rn/live/home" normalises to "live/home" and matches a key "live". The first
        // match in HashMap iteration order whose module is not yet requested triggers the install;
        // a match whose module was already requested does not stop the loop.
        for ((key, shellModuleName) in shellModuleByClassName) {
            if (normalizedClassName.startsWith(key) && requestedModules.add(shellModuleName)) {
                installModules(listOf(shellModuleName))
                return
            }
        }
    }

    class ModuleFirstUseListener : NativeModuleListener {
        /**
         * Unmapped module names return at once, and requestedModules limits each shell module to
         * one install request.
         */
        override fun onModuleFirstUse(moduleName: String) {
            if (!isEnabled()) return
            val shellModule = shellModuleByNativeModule[moduleName] ?: return
            if (requestedModules.add(shellModule)) {
                installModules(listOf(shellModule))
            }
        }

        /**
         * Same rule as onModuleFirstUse, keyed by view manager name.
         */
        override fun onViewFirstUse(viewManagerName: String) {
            if (!isEnabled()) return
            val shellModule = shellModuleByViewManager[viewManagerName] ?: return
            if (requestedModules.add(shellModule)) {
                installModules(listOf(shellModule))
            }
        }
    }

    /**
     * Synchronized on the object. It takes the legacy UIManagerModule of the current React context
     * and puts each view manager into its registry under the manager's own name.
     */
    @Synchronized
    fun registerViewManagers(viewManagers: List<ViewManager<*, *>>) {
        ReactApplication.get().component.reactInstanceManager()
            .run {
                @Suppress("DEPRECATION")
                (UIManagerHelper.getUIManager(
                    currentReactContext,
                    // legacy (non-Fabric) UI manager type
                    1
                ) as UIManagerModule).viewManagerRegistry_DO_NOT_USE
            }
            .let { viewManagerRegistry ->
                viewManagers.forEach { viewManager ->
                    viewManagerRegistry.putViewManager(viewManager.name, viewManager)
                }
            }
    }
}
