/*
 * Static entry points onto the SDK's singletons: status bookkeeping in SdkState, device id and
 * signed values from SpspdtTaskManager, risk flags from ServiceManager2, client startup through
 * SpsClient, and stored payloads in FingerprintCache. init turns a loosely typed option map into
 * an SpsConfig and starts SpsClient with it; isInitialised then reports whether the client is
 * active. The synchronized status methods share the class lock, so clears, writes and reads of
 * SdkState made through this class do not interleave.
 */
package com.dalveren.spspdt;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SdkState;
import com.dalveren.spspdt.app.RiskFlag;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.app.SpsConfig;
import com.dalveren.spspdt.utils.FingerprintCache;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.SpspdtTaskManager;
import com.dalveren.spspdt.utils.service.ServiceManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManager;

public class SpspdtInterface {

    public static synchronized void clearAllStatus() {
        SdkState.clearAll();
    }

    public static synchronized String getAllStatusString() {
        return SdkState.getStatusString();
    }

    public static String getDeviceFingerPrint(Context context) {
        return SpspdtTaskManager.getInstance().getDeviceId();
    }

    public static String getSHPSECData(Context context, String str) {
        return SpspdtTaskManager.getInstance().getSignedValue(context, str);
    }

    @Deprecated
    public static List<Integer> getRisk() {
        // The order follows what ServiceManager2 returns; each flag becomes its enum ordinal, so
        // reordering the RiskFlag constants changes the numbers callers receive.
        List<RiskFlag> riskTypes = ServiceManager2.getInstance().getRiskTypes();
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (RiskFlag riskFlag : riskTypes) {
            arrayList.add(Integer.valueOf(riskFlag.ordinal()));
        }
        return arrayList;
    }

    /**
     * Each recognised key sets one SpsConfig.Builder field. A wrongly typed value for a
     * type-checked key is ignored, as are empty keys and keys matching none of the constants, so
     * the remaining entries still apply.
     */
    public static void init(HashMap<String, Object> stringObjectHashMap) {
        if (stringObjectHashMap == null) {
            return;
        }
        // Stays null unless the matching entry holds a Context, and start then receives null.
        Context context = null;
        try {
            SpsConfig.Builder builder = new SpsConfig.Builder();
            for (Map.Entry<String,Object> entry : stringObjectHashMap.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object value = entry.getValue();
                // Each comparison computes its constant afresh with StringGuard.decrypt, once per
                // entry.
                if (TextUtils.equals(StringGuard.decrypt("2C20013B2A483B", "OOoOO0OOo"), key)) {
                    if (value instanceof Context) {
                        context = (Context) value;
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("3F5F5C23", "O00Ooooo0"), key)) {
                    if (value instanceof Boolean) {
                        builder.setEnabled((Boolean) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("405542060054", "000oo00O0"), key)) {
                    if (value instanceof Long) {
                        builder.setTimeoutMillis((Long) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("56061D431B0A48552C451B0A", "0oo0oO00O"), key)) {
                    if (value instanceof Boolean) {
                        builder.setUseTls((Boolean) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("1B0008085C55", "oooo00o0O"), key)) {
                    if (value instanceof Boolean) {
                        builder.setAllowRetry((Boolean) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("0E1F06", "oooOoO0OO"), key)) {
                    if (value instanceof String) {
                        builder.setUserId((String) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("530E035C0D2E5324", "0oo0oO0OO"), key)) {
                    if (value instanceof Handler.Callback) {
                        builder.setCallback((Handler.Callback) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("531D1B", "0oo0OOOO0"), key)) {
                    // Unlike the type-checked keys, the header, param and key-manager values are
                    // cast unchecked; a value of another type throws ClassCastException, which the
                    // outer catch logs, leaving SpsClient unstarted.
                    if (value != null) {
                        builder.setHeaders((HashMap) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("070A510B0A42", "oo0oo0O0O"), key)) {
                    if (value != null) {
                        builder.setParams((HashMap) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("245D", "O0OOoO0oO"), key)) {
                    if (value != null) {
                        builder.setKeyManagers((KeyManager[]) value);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("511F40260B", "0o0oo0O00"), key)) {
                    // Only an Integer is accepted; a Long holding the same number is ignored.
                    if (value instanceof Integer) {
                        builder.setCachedType((Integer) value);
                    }
                }
            }
            // Runs after every entry is read, so the builder holds all recognised options;
            // failures in build or start land in the catch below.
            SpsClient.getInstance().start(context, builder.build());
        } catch (Throwable th) {
            LogUtil2.logErrorStack(th);
            th.printStackTrace();
        }
    }

    public static boolean isInitialised() {
        return SpsClient.getInstance().isActive();
    }

    /**
     * Converts the numeric reason with InitStatusCode.fromCode, then stores it as the overload
     * below does.
     */
    public static synchronized void putStatus(int status, int reason) {
        SdkState.putStatus(status, SdkState.InitStatusCode.fromCode(reason));
    }

    public static synchronized void putStatus(int status, SdkState.InitStatusCode code) {
        SdkState.putStatus(status, code);
    }

    public static void set(Context context) {
        SpsClient.getInstance().bindContext(context);
    }

    /**
     * The three st methods pass their strings straight to FingerprintCache and return its results
     * unchanged.
     */
    public static boolean stPlant(String str, String str2, String str3) {
        return FingerprintCache.saveEncrypted(str, str2, str3);
    }

    public static String stGet(String str) {
        return FingerprintCache.getStoredPayload(str);
    }

    public static String stInit(String str) {
        return FingerprintCache.getFingerprintPayload(str);
    }
}
