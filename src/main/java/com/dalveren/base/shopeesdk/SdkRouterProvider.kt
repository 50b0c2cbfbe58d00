package com.dalveren.base.shopeesdk

import com.dalveren.sdk.routing.Router

/**
 * A plug-in that adds routers to the app's SDK; the message is what a router shows for a function
 * it does not support.
 */
interface SdkRouterProvider {
    fun getSdkRouters(unsupportedSdkRouterErrorMessage: String): List<Router>
}
