package com.dalveren.base.network

import android.util.Pair
import javax.net.ssl.X509KeyManager

/** A plug-in that hands the app's SDK a client key manager per host (host, key manager). */
interface KeyManagerProvider {
    fun getKeyManagers(): List<Pair<String, X509KeyManager>>
}
