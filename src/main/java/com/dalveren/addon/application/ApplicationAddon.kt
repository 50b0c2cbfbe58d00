package com.dalveren.addon.application

/** The host application's facts that add-ons and plug-ins read; the app registers it with the ServiceRouter. */
interface ApplicationAddon {
    val appInfo: AppInfo
}

/** The app's facts an add-on reads: the base URL of the app's HTTP API. */
class AppInfo(val baseUrl: String)
