package com.ixtefen.reactpush.v3.data

/**
 * The store's record of the empty manifest: the bundle installer stores a fresh one when it
 * replaces the bundles on the device.
 */
class EmptyManifestHolder
