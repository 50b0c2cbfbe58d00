/*
 * Base type that holds a permission provider factory and builds a provider for a given context on
 * request.
 */
package com.dalveren.addon.permissions

import android.content.Context

abstract class PermissionProviderHolder(
    val providerFactory: PermissionProvider.Factory
) {

    fun createProvider(context: Context): PermissionProvider = providerFactory.createProvider(context)
}
