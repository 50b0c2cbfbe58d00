package com.dalveren.pluginaccount.di

import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleManager
import javax.inject.Provider

class FeatureToggleProvider constructor(
    private val module: AppModule
) : Provider<FeatureToggleManager> {
    /**
     * Returns the SDK registry's toggle manager; module is unused.
     */
    override fun get(): FeatureToggleManager {
        return SdkHelper.moduleRegistry.featureToggle
    }
}
