/*
 * Supplies the PermissionProviderHolder's factory. For a context that is a ComponentProvider whose
 * component is an ActivityComponent, it returns that component's permissionProvider().
 */
package com.dalveren.app.ui.permissions

import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.addon.permissions.PermissionProviderHolder
import com.dalveren.addon.permissions.impl.PermissionList
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.data.store.PermissionRequestedStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.util.ComponentProvider

class PermissionProviderFactory(
  loginStore: LoginStore,
  permissionStore: PermissionRequestedStore,
  specialPermissionHandler: PermissionList
) : PermissionProviderHolder(PermissionProvider.Factory { context ->
  var provider: PermissionProvider? = null

  if (context is ComponentProvider) {
    val component = context.component

    if (component is ActivityComponent) {
      provider = component.permissionProvider()
    }
  }

  /**
   * Any other context gets a new PermissionManager on each call, so its request state is not
   * shared with other instances.
   */
  provider ?: PermissionManager(loginStore, permissionStore, specialPermissionHandler)
})
