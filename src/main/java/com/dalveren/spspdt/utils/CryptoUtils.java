package com.dalveren.spspdt.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, 2);
    }

    public static String getPublicKeyHash(X509Certificate certificate) {
        if (certificate == null) return "";
        byte[] publicKey = certificate.getPublicKey().getEncoded();
        if (publicKey == null || publicKey.length < 25) return "";
        int n = publicKey.length;
        byte[] newBytes = new byte[n - 24];
        int j = 0;
        for (int i = 24; i < n; i++) {
            newBytes[j++] = publicKey[i];
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(decodeObfuscated(StringGuard.decrypt("", ""), 11));
            md.update(newBytes);
        } catch (Throwable ignored) {
            return "";
        }
        return toHexString(md.digest());
    }

    public static byte[] fromBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String hashString(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                return hashBytes(data.getBytes(StringGuard.decrypt("", "")));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String hashBytes(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringGuard.decrypt("", ""));
            md.update(data);
            return toHexString(md.digest());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static byte[] padKey(String key, String padding, int numBytes) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (key.length() >= numBytes) {
            key = key.substring(0, numBytes);
        } else {
            if (TextUtils.isEmpty(padding)) {
                padding = StringGuard.decrypt("", "");
            }
            int paddingLength = padding.length();
            StringBuilder sb = new StringBuilder(key);
            for (int i = 0, keyLength = key.length(); keyLength < numBytes; i++, keyLength++) {
                sb.append(padding.charAt(i % paddingLength));
            }
            key = sb.toString();
        }
        return key.getBytes();
    }

    public static String aesEncrypt(String data, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return "";
        }
        byte[] keyBytes = fromBase64(key);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringGuard.decrypt("", ""));
        byte[] rawData = data.getBytes(StringGuard.decrypt("", ""));
        byte[] iv = new byte[keyBytes.length / 2];
        System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length / 2);
        IvParameterSpec iv_spec = new IvParameterSpec(iv);
        Cipher c = Cipher.getInstance(StringGuard.decrypt("", ""));
        c.init(Cipher.ENCRYPT_MODE, keySpec, iv_spec);
        return toBase64(c.doFinal(rawData));
    }

    public static String toHexString(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i];
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                hexString.append(StringGuard.decrypt("", ""));
            }
            hexString.append(Integer.toHexString(value));
        }
        return hexString.toString().toLowerCase();
    }

    public static String decodeObfuscated(String str, int pos) {
        try {
            String xorChars = StringGuard.decrypt("",
                    "");
            byte[] data = Base64.decode(str, 2);
            int length = data.length;
            char key = xorChars.charAt(pos);
            for (int i = length - 1; i > 0; i--) {
                data[i] = (byte) (data[i] ^ data[i - 1]);
            }
            data[0] = (byte) (data[0] ^ key);
            return new String(data, StringGuard.decrypt("", ""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String aesDecrypt(String inputData, String secretKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(inputData) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        byte[] keyBytes = fromBase64(secretKey);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringGuard.decrypt("", ""));
        byte[] inputBytes = fromBase64(inputData);
        byte[] iv = new byte[keyBytes.length / 2];
        System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length / 2);
        IvParameterSpec iv_spec = new IvParameterSpec(iv);
        Cipher c = Cipher.getInstance(StringGuard.decrypt("", ""));
        c.init(Cipher.DECRYPT_MODE, keySpec, iv_spec);
        byte[] rawData = c.doFinal(inputBytes);
        return new String(rawData, StringGuard.decrypt("", ""));
    }
}
