package com.ixtefen.reactpush.data

/**
 * A bundle manifest as the push server sends it: the version of the bundle set and the base URL
 * of its assets. A new Manifest is the empty one, with neither set.
 */
class Manifest {
    var version: String? = null
    var assetsBaseURL: String? = null
}
