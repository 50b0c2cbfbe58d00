package com.dalveren.luban.init

/**
 * Makes a fresh AppInfo on every call. The lazy in AppPageInfoHolder keeps only one.
 */
internal object AppInfoFactory : () -> AppInfo {
    override fun invoke(): AppInfo {
        return AppInfo()
    }
}
