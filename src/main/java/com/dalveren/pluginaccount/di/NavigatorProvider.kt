/*
 * Returns the Navigator2 registered in the ServiceRouter, or else one made by Navigator2.create
 * from the global RouteRegistry. That fallback is not registered, so later calls create another
 * one.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.Navigator2
import com.dalveren.navigator.routing.RouteRegistry
import javax.inject.Provider

class NavigatorProvider constructor(
    private val module: AppModule
) : Provider<Navigator2> {
    override fun get(): Navigator2 {
        return ServiceRouter.findService(Navigator2::class.java)
            ?: Navigator2.create(RouteRegistry.instance, null)
    }
}
