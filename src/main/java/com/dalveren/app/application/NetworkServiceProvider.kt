package com.dalveren.app.application

import com.dalveren.arch.network.NetworkClient
import com.dalveren.arch.network.servicerouter.ServiceRouter as NetworkService

/**
 * The network service that the app's HTTP client setup registers: it hands the plug-ins the app
 * component's network (the one that setup made last).
 */
class NetworkServiceProvider(private val component: AppComponent) : () -> NetworkService {
    override fun invoke(): NetworkService = object : NetworkService {
        override fun getRouter(): NetworkClient = component.shopeeNetwork
    }
}
