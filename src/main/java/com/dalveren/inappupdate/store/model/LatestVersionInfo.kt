package com.dalveren.inappupdate.store.model

/** The latest released version and its version code. */
data class LatestVersionInfo(
    val version: Version,
    val versionCode: Int,
)
