package com.ixtefen.reactpush.data

/** A string or image file of a bundle: its name and MD5. */
class Asset {
    var name: String? = null
    var md5: String? = null
}
