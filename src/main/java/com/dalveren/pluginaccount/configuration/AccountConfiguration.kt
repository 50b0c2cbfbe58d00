/*
 * Holds the account configuration data handed in through load, plus a listener registry exposed as
 * the facade's ConfigBuilder. The static instance field is the shared slot that both configuration
 * setup paths fill under a lock.
 */
package com.dalveren.pluginaccount.configuration

import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration.ConfigBuilder
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration.ConfigCallback
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration.ConfigData
import java.util.Collections

class AccountConfiguration : com.dalveren.plugins.accountfacade.configuration.AccountConfiguration {
    /**
     * Null until load is called; each later load replaces it.
     */
    var store: ConfigData? = null
        private set
    private val observerRegistry = ObserverRegistry()

    override fun load(store: ConfigData) {
        this.store = store
    }

    override fun getBuilder(): ConfigBuilder {
        return observerRegistry
    }

    class ObserverRegistry : ConfigBuilder {
        /**
         * Duplicates are kept: adding one observer twice stores it twice, and each removeListener
         * drops only the first match. Code that iterates this list must hold its lock.
         */
        val observers = Collections.synchronizedList(mutableListOf<ConfigCallback>())

        override fun removeListener(observer: ConfigCallback) {
            observers.remove(observer)
        }

        /**
         * Returns itself so addListener calls can be chained.
         */
        override fun addListener(observer: ConfigCallback): ConfigBuilder {
            observers.add(observer)
            return this
        }
    }

    companion object {
        /**
         * Volatile, so the unlocked null check in the setup paths sees a value another thread
         * wrote inside the lock. It is typed as the facade, so it may hold an implementation found
         * in the router.
         */
        @JvmField
        @Volatile
        var instance: com.dalveren.plugins.accountfacade.configuration.AccountConfiguration? = null
    }
}
