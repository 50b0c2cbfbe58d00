/*
 * Owns the key store reader and the background executor shared by SecurePrefsStore and the cipher
 * tasks, and creates the RSA master key on demand. ExecutorFactory is called once per manager, so
 * encrypt and decrypt tasks submitted through one manager run one at a time on a single thread.
 * Because of this, the existence check and key generation in createKeyIfAbsent do not overlap
 * between two tasks of the same manager.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Calendar
import java.util.concurrent.Executor
import javax.security.auth.x500.X500Principal

class MasterKeyManager(context: Context) {

    val keyStoreHelper = KeyStoreHelper(context)

    /**
     * Created on first access and reused for the manager's lifetime.
     */
    val executor: Executor by lazy { ExecutorFactory() }

    /**
     * Generates an RSA key pair in the Android key store under [alias] unless one already exists.
     */
    @Suppress("DEPRECATION")
    fun createKeyIfAbsent(alias: String) {
        if (keyStoreHelper.getKeyPair(alias) == null) {
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            // API 23 and later use KeyGenParameterSpec with ECB mode and PKCS#1 padding, matching
            // the "RSA/ECB/PKCS1Padding" transformation used by the cipher tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                generator.initialize(builder.build())
            } else {
                // Older releases use KeyPairGeneratorSpec, which takes a self-signed certificate
                // with subject, serial number and validity dates.
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // Validity runs from now until twenty years later.
                endDate.add(Calendar.YEAR, 20)
                val builder = KeyPairGeneratorSpec.Builder(keyStoreHelper.context)
                    .setAlias(alias)
                    .setSerialNumber(BigInteger.ONE)
                    .setSubject(X500Principal("CN=$alias CA Certificate"))
                    .setStartDate(startDate.time)
                    .setEndDate(endDate.time)
                generator.initialize(builder.build())
            }
            generator.generateKeyPair()
        }
    }

    companion object {
        const val KEY_ALIAS = "biometric_auth_master_key_alias"
    }
}
