package com.dalveren.luban.module.okhttp.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.NetworkModuleApi

/** The installed network module, or null before the registry serves it. */
internal fun networkModule(): NetworkModuleApi? =
    try {
        ModuleApiRegistry.getInstance(NetworkModuleApi::class.java)
    } catch (t: Throwable) {
        null
    }
