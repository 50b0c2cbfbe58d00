package com.dalveren.diskusagemanager.data

/**
 * Feature-to-directories mapping.
 *
 * @property featureName Feature name.
 * @property directories List of directories belonging to the feature.
 */
data class Mapping(
    val featureName: String,
    val directories: List<String>,
)
