/*
 * Looks up the ApplicationAddon in the ServiceRouter on each call; if none is registered, the
 * non-null assertion throws a NullPointerException.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.addon.application.ApplicationAddon as ApplicationProvider
import com.dalveren.core.servicerouter.ServiceRouter
import javax.inject.Provider

class ApplicationProviderFactory constructor(
    private val module: AppModule
) : Provider<ApplicationProvider> {
    override fun get(): ApplicationProvider {
        return ServiceRouter.findService(ApplicationProvider::class.java)!!
    }
}
