package com.ixtefen.reactpush.v3.data

/** What the sync needs of the device: its screen density. */
class ManifestConfig(val density: Float)
