package com.dalveren.pluginaccount.ui.setting.language;

import com.dalveren.pluginaccount.di.ActivityModule;
import com.dalveren.pluginaccount.di.PluginDependencies;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

/**
 * Builds a {@link LanguageSettingComponent} from the activity module and the plug-in's
 * dependencies; both must be set before build().
 */
public final class LanguageSettingComponentBuilder {
    public ActivityModule activityModule;
    public PluginDependencies pluginDependencies;

    public LanguageSettingComponentBuilder activityModule(ActivityModule activityModule) {
        this.activityModule = activityModule;
        return this;
    }

    public LanguageSettingComponentBuilder pluginDependencies(PluginDependencies pluginDependencies) {
        this.pluginDependencies = pluginDependencies;
        return this;
    }

    public LanguageSettingComponent build() {
        ChatNetworkUtils.checkBuilderRequirement(activityModule, ActivityModule.class);
        ChatNetworkUtils.checkBuilderRequirement(pluginDependencies, PluginDependencies.class);
        return new LanguageSettingComponent(activityModule, pluginDependencies, this);
    }
}
