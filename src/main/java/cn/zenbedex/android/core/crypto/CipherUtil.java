package cn.zenbedex.android.core.crypto;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the first 16 bytes of the key; the encrypted text is Base64, so that it can be kept as
 * a string.
 */
public class CipherUtil {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data), Base64.NO_WRAP);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return cipher;
    }
}
