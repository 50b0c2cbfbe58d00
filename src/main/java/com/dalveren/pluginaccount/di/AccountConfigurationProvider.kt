/*
 * Supplies the shared account configuration for injection. It creates a configuration and
 * registers it with the ServiceRouter only when neither the static slot nor the router already has
 * one.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheMode
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.pluginaccount.configuration.AccountConfiguration
import javax.inject.Provider

class AccountConfigurationProvider constructor(
    private val module: AppModule
) : Provider<com.dalveren.plugins.accountfacade.configuration.AccountConfiguration> {
    override fun get(): com.dalveren.plugins.accountfacade.configuration.AccountConfiguration {
        val serviceRouter = ServiceRouter
        // Reuse a configuration already known to the router, otherwise register this plugin's own
        if (AccountConfiguration.instance == null) {
            synchronized(AccountConfiguration::class.java) {
                // A configuration already present in the router wins over creating a new one.
                if (AccountConfiguration.instance == null) {
                    AccountConfiguration.instance =
                        serviceRouter.findService(com.dalveren.plugins.accountfacade.configuration.AccountConfiguration::class.java)
                }
                if (AccountConfiguration.instance == null) {
                    val configuration = AccountConfiguration()
                    // Registered as SINGLETON with a factory that always returns this same object,
                    // so router lookups and the static slot agree. Example: on a first call with
                    // nothing registered, the lookup gives null, and one object is created,
                    // registered and stored; a second call returns it without locking.
                    serviceRouter.register(
                        ServiceConfig(
                            com.dalveren.plugins.accountfacade.configuration.AccountConfiguration::class.java,
                            CacheMode.SINGLETON,
                        ),
                    ) { configuration }
                    AccountConfiguration.instance = configuration
                }
            }
        }
        return AccountConfiguration.instance!!
    }
}
