package com.dalveren.inappupdate.store.model

/** The versions from [from] to [to], both included. */
data class VersionRange(
    val from: Version,
    val to: Version,
) {
    fun contains(version: Version): Boolean = version >= from && version <= to
}
