package com.ixtefen.reactpush.data

/** A string or image file of a bundle: its path and MD5 (its name under the assets' base URL). */
class ReactAsset {
    var path: String? = null
    var md5: String? = null
}
