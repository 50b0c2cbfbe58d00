/*
 * Builds the account ProfileApi from the plugin context, the NetworkClient and the base URL taken
 * from the application addon's app info.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.addon.application.ApplicationAddon as ApplicationProvider
import com.dalveren.arch.network.NetworkClient
import com.dalveren.core.context.BaseContext
import com.dalveren.pluginaccount.network.http.api.ProfileApi
import com.dalveren.pluginaccount.network.http.impl.AccountHttpApi
import javax.inject.Provider

class AccountNetworkApiProvider constructor(
        private val module: AppModule,
        private val contextProvider: Provider<BaseContext>,
        private val networkDataSourceProvider: Provider<NetworkClient>,
        private val applicationProvider: Provider<ApplicationProvider>
) : Provider<ProfileApi> {
    /**
     * Resolves all three dependencies on each call and returns a new AccountHttpApi each time, so
     * it uses the base URL current when get runs.
     */
    override fun get(): ProfileApi {
        val pluginContext = contextProvider.get()
        val networkDataSource = networkDataSourceProvider.get()
        val appProvider = applicationProvider.get()
        val baseUrl = appProvider.appInfo.baseUrl
        return AccountHttpApi(
                pluginContext,
                networkDataSource,
                baseUrl
        )
    }
}
