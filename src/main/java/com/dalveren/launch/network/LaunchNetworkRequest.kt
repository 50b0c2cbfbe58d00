package com.dalveren.launch.network

/** The network requests the launch waits on; each is dispatched once it completes or times out. */
enum class LaunchNetworkRequest {
    SHPLaunchNetworkRequestABTesting,
    SHPLaunchNetworkRequestAutoLogin,
    SHPLaunchNetworkRequestCookieRefresh,
    SHPLaunchNetworkRequestFeatureToggle,
    SHPLaunchNetworkRequestNativeHome,
    SHPLaunchNetworkRequestRN,
    SHPLaunchNetworkRequestTabRedDot,
    SHPLaunchNetworkRequestUnreadCount
}
