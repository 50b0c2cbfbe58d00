package com.dalveren.react.modules.imageview

import okhttp3.OkHttpClient

/** The HTTP client the React image views' loader was last configured with. */
object OkHttpClientHolder {
    @Volatile
    @JvmStatic
    var okHttpClient: OkHttpClient? = null
}
