package com.dalveren.app.plugin;

/**
 * The dynamic-feature module a plug-in is delivered in. trigger 1 marks a module installed at
 * start when the settings list it as rendered on the home page.
 */
public final class DynamicFeatureConfig {
    public final String moduleName;
    public final int trigger;

    public DynamicFeatureConfig(String moduleName, int trigger) {
        this.moduleName = moduleName;
        this.trigger = trigger;
    }
}
