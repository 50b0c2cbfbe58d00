/*
 * Picks the dynamic-feature modules to install. It walks DynamicFeatureManager's plugin map and
 * keeps entries whose module name appears in the settings' home-rendered list. It then passes
 * those names, followed by dfPluginNames, to installModules.
 */
package com.dalveren.app.plugin;

import com.dalveren.app.data.store.SettingConfigStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EnabledPluginsTask implements Runnable {

    /**
     * Shared instance; run keeps no state between calls, and all its input comes from static
     * fields.
     */
    public final static EnabledPluginsTask INSTANCE = new EnabledPluginsTask();

    @Override
    public final void run() {
        PluginProviderList providerList = PluginProviderList.INSTANCE;
        DynamicFeatureManager manager = DynamicFeatureManager.INSTANCE;
        Map pluginConfigMap = DynamicFeatureManager.pluginConfigMap;
        LinkedHashMap homeRenderedConfigs = new LinkedHashMap();
        Iterator iterator = pluginConfigMap.entrySet().iterator();

        // Walks pluginConfigMap in its own order, and the LinkedHashMap keeps that order, so
        // installModules sees kept modules in the same sequence.
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            DynamicFeatureConfig dfConfig = ((PluginConfig) entry.getValue()).dfConfig;
            // Keep plugins with trigger 1 whose module is in the home-rendered list
            boolean homeRendered = false;
            if (dfConfig != null && dfConfig.trigger == 1) {
                SettingConfigStore settingConfigStore = DynamicFeatureManager.settingConfigStore;
                if (settingConfigStore != null) {
                    // Read again for each entry; a null store or a null list keeps that entry out.
                    List<String> renderedPlugins = settingConfigStore.getDynamicFeaturesHomeRenderedPlugins();
                    if (renderedPlugins != null) {
                        DynamicFeatureConfig config = ((PluginConfig) entry.getValue()).dfConfig;
                        String moduleName = null;
                        if (config != null) {
                            moduleName = config.moduleName;
                        }
                        homeRendered = renderedPlugins.contains(moduleName);
                    }
                }
            }

            if (homeRendered) {
                homeRenderedConfigs.put(entry.getKey(), entry.getValue());
            }
        }

        ArrayList moduleNames = new ArrayList(homeRenderedConfigs.size());
        Iterator configIterator = homeRenderedConfigs.entrySet().iterator();

        while (configIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) configIterator.next();
            DynamicFeatureConfig dfConfig = ((PluginConfig) entry.getValue()).dfConfig;
            moduleNames.add(dfConfig != null ? dfConfig.moduleName : null);
        }

        // filterNotNull drops null module names, then plus appends dfPluginNames without removing
        // repeats. Example: entries A (trigger 1, module m1), B (trigger 0) and C (trigger 1,
        // module m3) with rendered list [m3] give [m3] followed by dfPluginNames.
        manager.installModules(kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.filterNotNull(moduleNames), DynamicFeatureManager.dfPluginNames));
    }
}
