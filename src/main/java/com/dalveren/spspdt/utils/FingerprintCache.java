/*
 * Runs a three-step fingerprint exchange around one in-memory key map and one persistent store.
 * getFingerprintPayload makes two native calls, the second fed the challenge bytes from the first,
 * and caches that challenge (Base64) as a key under the sceneId. saveEncrypted decrypts incoming
 * data with a key from that map, re-encrypts it with a key derived from sceneId and a salt, and
 * writes it to SpCache. getStoredPayload reads that entry back, wraps it with a time bucket for a
 * native string call, returns Base64 JSON and deletes the entry. The steps must therefore run in
 * that order for a given id.
 */
package com.dalveren.spspdt.utils;

import com.dalveren.sdk.spspdt.utils.sp.SpCache;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.utils.ntp.TimeChangeMonitor;

import java.util.HashMap;

import org.json.JSONObject;

public class FingerprintCache {

    private static final String KEY_PREFIX = StringGuard.decrypt("430B1D","0o00oO0oO");
    private static final String KEY_SALT = StringGuard.decrypt("0E7273740A","O000OoO00");
    /**
     * Lives only in process memory, so keys are lost on restart; entries are overwritten per
     * sceneId and never removed.
     */
    private static final HashMap<String, String> cache = new HashMap<>();

    public static boolean saveEncrypted(String sceneId, String token, String data) {
        if(TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(data)) {
            return false;
        }

        try {
            // The lookup uses token, so this succeeds only when token equals a sceneId earlier
            // passed to a successful getFingerprintPayload.
            String aesIndex = cache.get(token);
            if(TextUtils.isEmpty(aesIndex)) {
                return false;
            }

            // Decryption with the cached Base64 challenge as key; a wrong key or malformed input
            // throws, is caught below, and makes the method return false.
            data = CryptoUtils.aesDecrypt(data, aesIndex);
            // The storage key depends only on sceneId and the salt, padded to the requested length
            // 32, so getStoredPayload can derive the same key without any shared state.
            aesIndex = CryptoUtils.toBase64(CryptoUtils.padKey(sceneId, KEY_SALT, 32));
            SpCache.putString(KEY_PREFIX + sceneId, CryptoUtils.aesEncrypt(data, aesIndex));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    public static String getFingerprintPayload(String sceneId) {
        if(TextUtils.isEmpty(sceneId)) {
            return "";
        }

        try {
            // Each native step must report RetType 3 with non-empty ByteResponse; any other
            // outcome returns "" and leaves the cache untouched.
            ShopeeNatvieCallResult nativeCallResult = s.callWithCmd(0x5000);
            if(nativeCallResult.RetType != 3) {
                return "";
            }

            byte[] challenge = nativeCallResult.ByteResponse;
            if(challenge == null || challenge.length <= 0) {
                return "";
            }

            ShopeeNatvieCallResult fpResult = s.newNativeCall(0x5002, challenge);
            if(fpResult.RetType != 3) {
                return "";
            }

            byte[] fp = fpResult.ByteResponse;
            if(fp == null || fp.length <= 0) {
                return "";
            }

            JSONObject fpJson = new JSONObject();
            fpJson.put(StringGuard.decrypt("0B561F","o0o0Ooo0o"), SpspdtInterface.getDeviceFingerPrint(SpsClient.getInstance().getContext()));
            fpJson.put(StringGuard.decrypt("045549","o00O00o0O"), CryptoUtils.toBase64(fpResult.ByteResponse));
            fpJson.put(StringGuard.decrypt("4024","0OO0o0OoO"), StringGuard.decrypt("5E","oO0Oo00OO"));

            // The key is cached only after both calls succeed and the JSON is built, so a failed
            // attempt keeps any earlier key for this sceneId.
            String key = CryptoUtils.toBase64(challenge);
            cache.put(sceneId, key);

            return CryptoUtils.toBase64(fpJson.toString().getBytes());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public static String getStoredPayload(String sceneId) {
        if(TextUtils.isEmpty(sceneId)) {
            return "";
        }

        try {
            String encryptedData = SpCache.getString(KEY_PREFIX + sceneId, "");
            if(TextUtils.isEmpty(encryptedData)) {
                return "";
            }

            JSONObject fpJson = new JSONObject();

            String aesIndex = CryptoUtils.toBase64(CryptoUtils.padKey(sceneId, KEY_SALT, 32));
            encryptedData = CryptoUtils.aesDecrypt(encryptedData, aesIndex);
            fpJson.put(StringGuard.decrypt("43550A0B","00ooO0ooo"), encryptedData);
            // The synced time is bucketed by integer division and written as hex, so the value
            // changes once every 3000 units; for example 1,500,000 / 3000 = 500, written as "1f4".
            fpJson.put(StringGuard.decrypt("3B265D0A","OO0oO0o0o"), Long.toHexString(TimeChangeMonitor.getSyncedTime()/3000));
            fpJson.put(StringGuard.decrypt("230A5E","Oo0O0ooOO"), 6);

            // Unlike the byte calls above, this call must report RetType 1 and a non-empty
            // StringResponse.
            ShopeeNatvieCallResult fpResult = s.newStringCall(0x5001, fpJson.toString());
            if(fpResult.RetType != 1) {
                return "";
            }

            String fp = fpResult.StringResponse;
            if(TextUtils.isEmpty(fp)) {
                return "";
            }


            JSONObject fpJson2 = new JSONObject();
            fpJson2.put(StringGuard.decrypt("54091F","0oooo0O0o"), SpspdtInterface.getDeviceFingerPrint(SpsClient.getInstance().getContext()));
            fpJson2.put(StringGuard.decrypt("1955425300542A","o000o0OoO"), fp);

            // The stored entry is deleted only after the native call has succeeded, so any earlier
            // failure leaves it in place for a later retry; a success consumes it.
            SpCache.remove(KEY_PREFIX + sceneId);

            return CryptoUtils.toBase64(fpJson2.toString().getBytes());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }
}
