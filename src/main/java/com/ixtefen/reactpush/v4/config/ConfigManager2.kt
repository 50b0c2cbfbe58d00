package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.store.ManifestStore

/** Reads and writes the bundle updater's config through the store it was given. */
class ConfigManager2(val manifestStore: ManifestStore)
