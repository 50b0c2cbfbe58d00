package com.ixtefen.reactpush.v3.data

import com.ixtefen.reactpush.DensityUtils

/** What the sync needs of the device: its screen density, and the density of its split bundles. */
class ManifestConfig(val density: Float) {
    val key: String
        get() = DensityUtils.getDimension(density)
}
