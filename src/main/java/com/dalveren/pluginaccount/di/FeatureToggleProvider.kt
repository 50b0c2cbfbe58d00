/*
 * Gives the SDK's FeatureToggle for injection, reading it from the helper's module registry on
 * every get.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle
import javax.inject.Provider

class FeatureToggleProvider constructor(
    private val module: AppModule
) : Provider<FeatureToggle> {
    override fun get(): FeatureToggle {
        return SdkHelper.moduleRegistry.featureToggle
    }
}
