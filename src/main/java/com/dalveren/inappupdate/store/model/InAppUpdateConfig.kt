package com.dalveren.inappupdate.store.model

/**
 * The in-app update config: the user's cooldowns, the latest version and the update type of each
 * version range.
 */
data class InAppUpdateConfig(
    val userAcceptanceConfig: UserAcceptanceConfig,
    val latestVersionInfo: LatestVersionInfo,
    val versionRangeUpdateTypeList: List<Pair<VersionRange, UpdateType>>,
)
