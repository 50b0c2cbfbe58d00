/*
 * Encrypts one string with the public half of the RSA key pair under the given alias and passes
 * Base64 ciphertext to the callback, running as a Runnable on the manager's executor. A failing
 * cipher step gives null with no error. A keystore failure gives null with the exception message.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.annotation.SuppressLint
import android.util.Base64
import javax.crypto.Cipher

class EncryptTask(
    private val keyManager: MasterKeyManager,
    private val alias: String,
    private val data: String,
    private val callback: (value: String?, error: String?) -> Unit
) : Runnable {

    @SuppressLint("GetInstance")
    override fun run() {
        try {
            // Creates the key under KEY_ALIAS, not under alias; if the two differ and alias has no
            // key, the lookup below throws and the callback gets that message.
            keyManager.createKeyIfAbsent(
                MasterKeyManager.KEY_ALIAS,
            )
            val keyPair = keyManager.keyStoreHelper.getKeyPair(
                alias,
            ) ?: throw IllegalStateException(
                "No master key found for alias. Trying to get master key before creating it.",
            )
            val output = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // A failed encryption yields a null value without an error message
            val encryptedData = try {
                output.init(
                    Cipher.ENCRYPT_MODE,
                    keyPair.public,
                )
                val input = data.toByteArray()
                val rawData = output.doFinal(input)
                Base64.encodeToString(rawData, Base64.DEFAULT)
            } catch (e: Exception) {
                null
            }
            callback(encryptedData, null)
        } catch (e: Exception) {
            callback(null, e.message)
        }
    }
}
