package com.ixtefen.reactpush.v4.download

/** Fetches plug-in bundles that aren't on the device. */
class PluginDownloader {
    /** One download: the names of the bundles it fetches. */
    class Request(val bundleNames: List<String>)
}
