package com.dalveren.library.dsmodeldownloader

import android.content.Context

/**
 * The downloader's network settings for an app: the CDN folder it reads the config JSON, the
 * endpoint JSON and the models from when the caller names none.
 */
class NetworkConfig(context: Context) {
    val defaultCdnUrl = "https://cdn.example/dsmodel/${context.packageName}"
}
