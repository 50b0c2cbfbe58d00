/*
 * Obtains the NetworkClient through the network service registered in the ServiceRouter.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.arch.network.NetworkClient
import com.dalveren.arch.network.servicerouter.ServiceRouter as NetworkService
import com.dalveren.core.servicerouter.ServiceRouter
import java.util.Objects
import javax.inject.Provider

class NetworkDataSourceProvider constructor(
    private val module: AppModule
) : Provider<NetworkClient> {
    override fun get(): NetworkClient {
        // Throws NullPointerException when the network service is not registered.
        val networkService = ServiceRouter.findService(NetworkService::class.java)!!
        val networkClient = networkService.getRouter()
        // Fails with a NullPointerException carrying this message if the service returns no
        // client, so callers never receive null.
        Objects.requireNonNull(networkClient, "Cannot return null from a non-@Nullable @Provides method")
        return networkClient
    }
}
