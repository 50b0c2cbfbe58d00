package com.ixtefen.reactpush.util

import java.util.concurrent.ConcurrentHashMap

/**
 * The passwords of the downloaded bundle archives, by bundle name, as the signed-in user's bundle
 * manifest gave them; cleared when another user signs in.
 */
object ZipKeys {
    @JvmField
    val keys: MutableMap<String, String> = ConcurrentHashMap()
}
