package com.dalveren.luban.init

import com.dalveren.luban.common.utils.app.AppInfo

/**
 * Hands out the app info object; the lazy in AppPageInfoHolder keeps it.
 */
internal object AppInfoFactory : () -> AppInfo {
    override fun invoke(): AppInfo {
        return AppInfo
    }
}
