package com.dalveren.arch.network.factory

import okhttp3.OkHttpClient

/** Builds the network's HTTP side on the app's OkHttp client. */
class OkHttpFactory {
    /** The app's client: its cache, cookies, dispatcher and interceptors carry over to every call. */
    class Config(@JvmField val defaultClient: OkHttpClient)
}
