/*
 * Keeps string values in SharedPreferences as Base64 RSA ciphertext under one fixed key alias.
 * Each encrypt or decrypt is handed to the master key manager's background executor. Results reach
 * the callback on that executor's thread. A missing entry or a null value is answered on the
 * caller's thread at once.
 */
package com.dalveren.addon.biometricauth.impl.store

import android.content.SharedPreferences
import com.dalveren.addon.biometricauth.impl.store.cipher.DecryptTask
import com.dalveren.addon.biometricauth.impl.store.cipher.EncryptTask
import com.dalveren.addon.biometricauth.impl.store.cipher.MasterKeyManager
import com.dalveren.addon.biometricauth.impl.store.cipher.MasterKeyManager.Companion.KEY_ALIAS

class SecurePrefsStore(
    private val prefs: SharedPreferences,
    private val encryptionHelper: MasterKeyManager
) {

    /**
     * True when any string is stored under the key, whether or not it came from encryptAndStore.
     */
    fun containsKey(key: String): Boolean {
        return prefs.getString(key, null) != null
    }

    fun decryptAsync(key: String, onFinish: (value: String?, error: String?) -> Unit) {
        val encryptedValue = prefs.getString(key, null)
        if (encryptedValue != null) {
            encryptionHelper.executor.execute(
                DecryptTask(encryptionHelper, KEY_ALIAS, encryptedValue, ResultCallbackAdapter(onFinish))
            )
            return
        }

        // This path never touches the executor, so the callback runs synchronously on the caller's
        // thread.
        onFinish(null, "No value for key.")
    }

    fun encryptAndStore(
        key: String,
        data: String?,
        onFinish: (isSuccessful: Boolean, error: String?) -> Unit
    ) {
        if (data != null) {
            encryptionHelper.executor.execute(
                EncryptTask(encryptionHelper, KEY_ALIAS, data) { value, error ->
                    if (value != null) {
                        // commit() writes synchronously on the executor thread, so the value is
                        // saved before success is reported.
                        prefs
                            .edit()
                            .putString(key, value)
                            .commit()
                        onFinish(true, error)
                    } else {
                        // The ciphertext was null, so nothing is written and any earlier value
                        // under the key is kept.
                        onFinish(false, error)
                    }
                }
            )
            return
        }

        // Passing null to putString removes the entry, so containsKey returns false afterwards.
        prefs
            .edit()
            .putString(key, null)
            .commit()
        onFinish(true, null) // Set null should not fail
    }
}
