/*
 * Reads RSA key pairs from the Android key store, which is loaded lazily on first use.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.content.Context
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey

class KeyStoreHelper(val context: Context) {

    private val keyStore: KeyStore by lazy {
        val output = KeyStore.getInstance("AndroidKeyStore")
        output.load(null)
        return@lazy output
    }

    fun getKeyPair(alias: String): KeyPair? {
        val privateKey = keyStore.getKey(alias, null) as PrivateKey?
        val publicKey = keyStore.getCertificate(alias)?.publicKey
        // Returns null unless both the private key and the certificate's public key exist for the
        // alias.
        return if (privateKey != null && publicKey != null)
            KeyPair(publicKey, privateKey)
        else {
            null
        }
    }
}
