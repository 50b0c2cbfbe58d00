package com.ixtefen.reactpush.data

/**
 * Where the push server keeps the bundle config of the installed bundle set: its URL. Without a
 * URL it is not valid, and nothing is fetched.
 */
class MetaManifest {
    var url: String? = null

    val isValid: Boolean
        get() = !url.isNullOrEmpty()
}
