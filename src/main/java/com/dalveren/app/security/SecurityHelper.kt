/*
 * Encrypts and decrypts strings with AES in GCM mode, carrying the bytes as Base64 without line
 * breaks. Both directions share one key, which is derived on first use by hashing a string built
 * from the luna library's sgToken with SHA-256. The 32-byte digest makes it an AES-256 key. Both
 * directions also take the IV from CryptoUtil.ivBytes, so decryptAES reverses only output that
 * encryptAES made under the same token and IV.
 */
package com.dalveren.app.security

import android.util.Base64
import com.lib.luna.LibraryManager
import com.lib.luna.buildLunaKey
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.CryptoUtil
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecurityHelper {

    /**
     * Lazy, so the application and LibraryManager must be ready before the first encrypt or
     * decrypt call; the key is then kept for the object's lifetime.
     */
    private val secretKey by lazy {
        val lunaKey = buildLunaKey(LibraryManager.getInstance(ShopeeApplication.get()).sgToken)
        MessageDigest.getInstance("SHA-256")
            .run {
                val key = lunaKey.toByteArray()
                update(key, 0, key.size)
                digest()
            }
            .let { SecretKeySpec(it, "AES") }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Input must be Base64 of ciphertext with the GCM tag appended. A wrong key, a wrong IV or
     * altered bytes fails the tag check and throws AEADBadTagException, which is a
     * BadPaddingException.
     */
    fun decryptAES(input: String): String =
        Base64.decode(input, Base64.NO_WRAP)
            .let {
                val ivParameterSpec = IvParameterSpec(CryptoUtil.ivBytes)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
                cipher.doFinal(it)
            }
            .let { String(it) }

    fun encryptAES(input: String): String =
        input.toByteArray()
            .let {
                val ivParameterSpec = IvParameterSpec(CryptoUtil.ivBytes)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
                Base64.encodeToString(cipher.doFinal(it), Base64.NO_WRAP)
            }

    /**
     * Plain Base64 of the string's UTF-8 bytes, with no encryption; for example "ab" gives "YWI=".
     */
    fun encodeBase64(input: String): String {
        return Base64.encodeToString(input.toByteArray(), Base64.NO_WRAP)
    }
}
