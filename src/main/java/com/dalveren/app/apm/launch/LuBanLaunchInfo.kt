package com.dalveren.app.apm.launch

import com.dalveren.luban.api.launch.LaunchModuleApi

/**
 * The launch report's state: its reporter (null while the launch module is absent, which also
 * disables the marks) and which one-time marks were already reported.
 */
class LuBanLaunchInfo {
    @JvmField
    var launchModuleApi: LaunchModuleApi? = null

    @JvmField
    var disabled: Boolean = true

    @JvmField
    var isRnLoadEndReported: Boolean = false

    /** The reporter, under the names other callers use. */
    val api: LaunchModuleApi? get() = launchModuleApi
    val apiProvider: LaunchModuleApi? get() = launchModuleApi
}
