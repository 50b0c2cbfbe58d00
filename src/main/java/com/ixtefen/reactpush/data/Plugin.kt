package com.ixtefen.reactpush.data

/**
 * One bundle of a manifest: its name, the URL its file is fetched from, the MD5 of its script and
 * its string and image assets.
 */
class Plugin {
    var name: String? = null
    var url: String? = null
    var bundleMd5: String? = null
    var strings: List<ReactAsset>? = null
    var images: List<ReactAsset>? = null

    fun toReactBundle(): ReactBundle = ReactBundle(name.orEmpty(), url)
}
