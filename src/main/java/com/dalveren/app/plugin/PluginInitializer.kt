package com.dalveren.app.plugin

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.base.BaseFeatureManager

/**
 * Starts plug-ins whose dynamic-feature module has been installed, as
 * DynamicFeatureManager.initNewFeatureModules starts the built-in ones: the provider class is
 * loaded, joins BaseFeatureManager.providers and is initialised with a context named by its id.
 */
object PluginInitializer {

    /** The application the plug-ins are initialised with. */
    fun createPluginContext(): ShopeeApplication = ShopeeApplication.get()

    fun initPlugins(plugins: List<PluginConfig>, app: ShopeeApplication) {
        plugins.forEach { initPlugin(it, app) }
    }

    /** A provider class that fails to load is skipped (loadFeatureProvider logs it). */
    fun initPlugin(plugin: PluginConfig, app: ShopeeApplication) {
        val provider = BaseFeatureManager.loadFeatureProvider(plugin.pluginClass) ?: return
        BaseFeatureManager.providers.add(provider)
        provider.init(app, app.contextFactory.createContext(plugin.id, plugin.id))
    }
}
