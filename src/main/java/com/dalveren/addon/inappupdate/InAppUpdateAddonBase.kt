package com.dalveren.addon.inappupdate

import android.content.Context

/** The in-app update add-on: it asks its factory for the provider of each context it is given. */
abstract class InAppUpdateAddonBase(
    val providerFactory: InAppUpdateAddonProvider.Factory
) {

    fun createProvider(context: Context): InAppUpdateAddonProvider = providerFactory.create(context)
}
