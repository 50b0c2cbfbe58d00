/*
 * Startup task that gives an HMS push notification handler to the HmsModule, but only when that
 * module is registered. It loads the module instance on first use, finds the module's caller among
 * the registry factories and calls setNotificationMessageServiceHandler on it. Any failure,
 * including a missing factory, is printed and swallowed so startup goes on.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.PushNotificationHandler
import com.dalveren.intercom.IntercomCaller
import com.dalveren.intercom.ModuleRegistry
import com.dalveren.intercom.error.ModuleNotFoundError
import com.dalveren.intercomprotocol.PushProvider

class HmsPushInitTask(name: String, showLog: Boolean, app: ShopeeApplication) :
    BaseAppTask(name, showLog, app) {
    override fun execute(name: String) {
        // Inside this block, this is the module name string, used as the key in every registry
        // lookup.
        with("HmsModule") {
            if (!ModuleRegistry.hasModule(this)) return
            try {
                val handler = PushNotificationHandler(app, PushProvider.HMS)
                // Load the module on first use, then look up its caller
                val caller: IntercomCaller<*> = synchronized(ModuleRegistry) {
                    synchronized(ModuleRegistry) {
                        val instances = ModuleRegistry.instances
                        if (instances[this] == null) {
                            instances[this] = ModuleRegistry.loadModule(this)
                        }
                    }
                    ModuleRegistry.factories[this] ?: throw ModuleNotFoundError()
                }
                caller.call("setNotificationMessageServiceHandler", handler)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
