package com.dalveren.app.plugin;

import java.util.List;

/**
 * One plug-in of PluginProviderList: its id, its provider's class name, the routes, web bridges,
 * React modules and views it serves (which DynamicFeatureManager maps back to it), the shell
 * module that holds them, and for a dynamic-feature plug-in its module config.
 */
public final class PluginConfig {
    public final String id;
    public final String pluginClass;
    public final List<String> routerList;
    public final List<String> webBridges;
    /** A route prefix served by the plug-in, or null. */
    public final String routerRegex;
    /** The dynamic-feature shell module that holds the plug-in, or null. */
    public final String shellModuleName;
    public final List<String> rnBridges;
    public final List<String> rnViews;
    /** Set only for a plug-in delivered as a dynamic feature. */
    public final DynamicFeatureConfig dfConfig;

    public PluginConfig(String id, String pluginClass, List<String> routerList, List<String> webBridges,
                        String routerRegex, String shellModuleName, List<String> rnBridges,
                        List<String> rnViews, DynamicFeatureConfig dfConfig) {
        this.id = id;
        this.pluginClass = pluginClass;
        this.routerList = routerList;
        this.webBridges = webBridges;
        this.routerRegex = routerRegex;
        this.shellModuleName = shellModuleName;
        this.rnBridges = rnBridges;
        this.rnViews = rnViews;
        this.dfConfig = dfConfig;
    }
}
