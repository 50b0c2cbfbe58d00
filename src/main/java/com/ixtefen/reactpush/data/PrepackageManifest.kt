package com.ixtefen.reactpush.data

/** The manifest of the bundles shipped with the app: the URL of each platform's image pack. */
class PrepackageManifest {
    var images: Map<String, String> = emptyMap()
}
