package com.dalveren.app.react.protocol

/** A page's request to load more bundles, by name; answered back to it when they are in. */
class BundleLoadRequest(val bundles: List<String>? = null)
