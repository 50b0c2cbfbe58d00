/*
 * Hands out the SDK's application module by reading the SDK helper's module registry on every
 * call, with no caching here.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.application.AppApplicationModule
import javax.inject.Provider

class ApplicationModuleProvider constructor(
    private val module: AppModule
) : Provider<AppApplicationModule> {
    override fun get(): AppApplicationModule {
        return SdkHelper.moduleRegistry.applicationModule
    }
}
