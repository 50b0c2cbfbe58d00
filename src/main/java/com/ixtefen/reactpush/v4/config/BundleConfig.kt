package com.ixtefen.reactpush.v4.config

/**
 * The bundle config the push server sends: an entry for each bundle, with its name, its flag (1:
 * fetched at launch when it is not on the device) and the URL its file is fetched from.
 */
class BundleConfig {
    var entries: List<Entry>? = null

    class Entry(private val name: String, private val flag: Int, val url: String?) {
        fun name(): String = name

        fun flag(): Int = flag
    }
}
