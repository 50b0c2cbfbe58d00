package com.dalveren.app.react.modules.app.appmanager

import com.dalveren.addon.application.AppInfo
import com.dalveren.addon.application.ApplicationAddon
import com.dalveren.app.util.AppUtilConstants

/**
 * The app's add-on that AppManagerModuleFactory registers with the ServiceRouter as the
 * [ApplicationAddon] the plug-ins read (the account plug-in builds its profile API on
 * [AppInfo.baseUrl]): the app's HTTP API base, the one its Retrofit is built on.
 */
class AppManagerModule : ApplicationAddon {
    override val appInfo: AppInfo = AppInfo(AppUtilConstants.BASE_URLS[0])
}
