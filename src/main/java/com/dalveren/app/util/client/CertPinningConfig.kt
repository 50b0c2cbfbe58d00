/*
 * Reads the network config's cert-pinning flag through the same config method for both properties,
 * each evaluated once when the object is first accessed.
 */
package com.dalveren.app.util.client

import com.dalveren.app.application.ShopeeApplication

object CertPinningConfig {

    val certPinningEnabled = ShopeeApplication.get().appComponent.networkConfig().certPinningEnabled()

    val certPinningEnabledAlt = ShopeeApplication.get().appComponent.networkConfig().certPinningEnabled()
}
