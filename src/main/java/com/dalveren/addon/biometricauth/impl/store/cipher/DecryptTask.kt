/*
 * Decrypts one stored Base64 string with the private half of the RSA key pair under the given
 * alias, running as a Runnable on the manager's executor. The callback is called once: with the
 * plaintext on success, with null and no error when the cipher step fails, or with null and the
 * exception message when the key is missing.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.annotation.SuppressLint
import android.util.Base64
import javax.crypto.Cipher

class DecryptTask(
    private val keyManager: MasterKeyManager,
    private val alias: String,
    private val data: String,
    private val callback: (value: String?, error: String?) -> Unit
) : Runnable {

    @SuppressLint("GetInstance")
    override fun run() {
        try {
            val keyPair = keyManager.keyStoreHelper.getKeyPair(
                alias,
            ) ?: throw IllegalStateException(
                "No master key found for alias. Trying to get master key before creating it.",
            )
            val output = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // A failed decryption yields a null value without an error message
            val decryptedData = try {
                output.init(Cipher.DECRYPT_MODE, keyPair.private)
                // Base64 is decoded inside the inner try, so malformed input gives the silent null
                // result rather than an error message.
                val decodedData = Base64.decode(data, Base64.DEFAULT)
                val rawData = output.doFinal(decodedData)
                String(rawData)
            } catch (e: Exception) {
                null
            }
            callback(decryptedData, null)
        } catch (e: Exception) {
            callback(null, e.message)
        }
    }
}
