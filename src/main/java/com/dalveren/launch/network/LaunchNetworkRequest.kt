package com.dalveren.launch.network

/**
 * The start-up requests whose completion the launch waits for.
 */
enum class LaunchNetworkRequest {
    SHPLaunchNetworkRequestRN,
    SHPLaunchNetworkRequestNativeHome,
    SHPLaunchNetworkRequestFeatureToggle,
    SHPLaunchNetworkRequestABTesting,
    SHPLaunchNetworkRequestCookieRefresh,
    SHPLaunchNetworkRequestTabRedDot,
}
