package com.dalveren.base.network

import android.util.Pair
import javax.net.ssl.X509TrustManager

/** A plug-in that hands the app's SDK a pinning trust manager per host (host, trust manager). */
interface TrustManagerProvider {
    fun getTrustManagers(): List<Pair<String, X509TrustManager>>
}
