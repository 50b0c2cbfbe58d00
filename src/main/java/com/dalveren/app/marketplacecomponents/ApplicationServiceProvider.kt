/*
 * Supplies the current user info from the application component on each call, through one shared
 * instance.
 */
package com.dalveren.app.marketplacecomponents

import com.dalveren.app.application.ShopeeApplication

class ApplicationServiceProvider : () -> Any? {

  override fun invoke(): Any? {
    return ShopeeApplication.get().component.userInfo()
  }

  companion object {
    @JvmField
    val instance = ApplicationServiceProvider()
  }
}
