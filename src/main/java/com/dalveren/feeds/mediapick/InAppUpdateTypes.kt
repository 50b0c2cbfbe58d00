package com.dalveren.feeds.mediapick

import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version

fun InAppUpdateStore.getInAppUpdateType(currentVersion: Version): UpdateType {
    val updateConfig = config ?: return UpdateType.SKIP
    // Returns SKIP when there is no config or no range contains the current version.
    var type = updateConfig.getUpdateTypeFor(currentVersion) ?: return UpdateType.SKIP
    val latestType = updateConfig.getUpdateTypeFor(updateConfig.latestVersionInfo.version)
    if (latestType != null) {
        // These branches depend on UpdateType declaration order: ordinals 0 and 1 for the latest
        // version force SKIP, and ordinal 2 keeps the current version's type. Reordering the enum
        // changes the result.
        when (latestType.ordinal) {
            0, 1 -> type = UpdateType.SKIP
            2 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
    return type
}

fun InAppUpdateConfig.getUpdateTypeFor(version: Version): UpdateType? {
    // The first matching range wins, so with overlapping ranges the list order decides the type.
    return versionRangeUpdateTypeList.firstOrNull { it.first.contains(version) }?.second
}
