/*
 * Connects Java code with a native library loaded once in the static block. newStringCall and
 * newNativeCall pack a command code and a request into a result object, and invokeNative hands it
 * to LangmuirLilm, clearing RetType when that call fails; callers then read the response fields.
 * requestInfo and reportHeartbeat build delimited text from client state and send it to native
 * code. The LangmuirLilmAnd overloads map an int code through NativeCommands to config storage or
 * device queries, and LangmuirLilmOr maps an android.util.Log priority to a LogUtil2 call.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.app.SdkState;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.utils.config.RemoteConfig;

import java.util.Arrays;

public class s {
    static {
        try {
            System.loadLibrary(StringGuard.decrypt("3C3F433F0B3B422B09", "OO0OoOoOo"));
            SpspdtInterface.putStatus(2, SdkState.InitStatusCode.LOADED);
        } catch (Throwable e) {
            LogUtil2.logErrorStack(e);
            SpspdtInterface.putStatus(2, SdkState.InitStatusCode.LOAD_FAILED);
            e.printStackTrace();
        }
    }


    public static ShopeeNatvieCallResult newStringCall(int type, String content) {
        ShopeeNatvieCallResult nativeCallBean = new ShopeeNatvieCallResult();
        nativeCallBean.StringCmd = type;
        // Null or empty content is sent as an empty string. The result object is returned even
        // when the native call failed, so callers must check RetType.
        nativeCallBean.StringRequest = TextUtils.isEmpty(content) ? "" : content;
        invokeNative(nativeCallBean);
        return nativeCallBean;
    }

    public static ShopeeNatvieCallResult newNativeCall(int type, byte[] content) {
        ShopeeNatvieCallResult nativeCallBean = new ShopeeNatvieCallResult();
        nativeCallBean.StringCmd = type;
        // A null request becomes a zero-length array, so the native side is handed an array rather
        // than null.
        nativeCallBean.ByteRequest = content != null ? content : new byte[0];
        invokeNative(nativeCallBean);
        return nativeCallBean;
    }

    public static native int LangmuirLilm(ShopeeNatvieCallResult nativeCallBean);

    /**
     * Returns 1 only for SAVE_VALUE when both key and value are non-empty. It returns 0 for every
     * other code, an empty key or value, or any thrown error.
     */
    public static int LangmuirLilmAnd(int type, String key, String value) {
        try {
            // If fromCode returns null, the switch throws NullPointerException, which the catch
            // below turns into 0.
            NativeCommands.CommandType commandType = NativeCommands.CommandType.fromCode(type);

            switch (commandType) {
                case SAVE_VALUE:
                    boolean keyValid = !TextUtils.isEmpty(key);
                    boolean valueValid = !TextUtils.isEmpty(value);

                    if (keyValid && valueValid) {
                        RemoteConfig.getInstance().saveValue(key, value);
                        return 1;
                    }
                    break;

                default:
                    return 0;
            }
        } catch (Throwable e) {
            LogUtil2.logThrowable(e);
        }
        return 0;
    }

    /**
     * Passes a null param, so the commands that need a String return null.
     */
    public static Object LangmuirLilmAnd(int type) {
        return LangmuirLilmAnd(type, null);
    }

    /**
     * Returns null when param has the wrong type, for unlisted codes, or when any step throws; a
     * thrown error is also logged.
     */
    public static Object LangmuirLilmAnd(int type, Object param) {
        try {
            NativeCommands.CommandType commandType = NativeCommands.CommandType.fromCode(type);

            switch (commandType) {
                case HAS_MEMBER:
                    if (param instanceof String) {
                        return DeviceInfo.hasReflectiveMember(SpsClient.getInstance().getContext(), (String) param, false);
                    }
                    return null;

                case HAS_MEMBER_STRICT:
                    if (param instanceof String) {
                        return DeviceInfo.hasReflectiveMember(SpsClient.getInstance().getContext(), (String) param, true);
                    }
                    return null;

                case SUSPICIOUS_DEVICE:
                    return InputDeviceCollector.hasSuspiciousDevice();

                case DEVICE_NAMES:
                    return InputDeviceCollector.getDeviceNames();

                case NATIVE_LIB_NAMES:
                    return DeviceInfo.getNativeLibraryNames(SpsClient.getInstance().getContext());

                case NEARBY_WIFI:
                    // Defaults to 0 when param is not an Integer; the value is passed on
                    // unchecked.
                    int maxResults = 0;
                    if(param instanceof Integer) {
                        maxResults = (Integer)param;
                    }

                    String[] ssids = DeviceInfo.getNearbyWifiList(SpsClient.getInstance().getContext(), maxResults);
                    // An empty result becomes null rather than an empty list, and INPUT_METHODS
                    // follows the same rule.
                    return ssids.length > 0 ? Arrays.asList(ssids) : null;

                case RUNNING_PACKAGES:
                    return DeviceInfo.getRunningPackageNames(SpsClient.getInstance().getContext());

                case INPUT_METHODS:
                    String[] inputMethods = DeviceInfo.getInputMethodNames(SpsClient.getInstance().getContext());
                    return inputMethods.length > 0 ? Arrays.asList(inputMethods) : null;

                case GET_FLAG:
                    if (param instanceof String) {
                        return RemoteConfig.getInstance().getAndMarkFlag((String) param);
                    }
                    return null;

                case CONTEXT:
                    return SpsClient.getInstance().getContext();

                case PACKAGE_INFO:
                    if (param instanceof String) {
                        return AppScanner.getPackageInfoString(SpsClient.getInstance().getContext(), (String) param);
                    }
                    return null;

                case GL_INFO:
                    // Returns only the second element; an array shorter than two throws, and the
                    // catch turns that into null.
                    return DeviceInfo2.getGlInfo(SpsClient.getInstance().getContext())[1];

                default:
                    return null;
            }
        } catch (Throwable e){
            LogUtil2.logThrowable(e);
        }
        return null;
    }

    /**
     * Null or empty content is dropped. ASSERT calls logWtf without the content, and INFO or any
     * unlisted priority discards the message.
     */
    public static void LangmuirLilmOr(int priority, String content) {
        if (!TextUtils.isEmpty(content)) {
            switch (priority) {
                case android.util.Log.ASSERT:
                    LogUtil2.logWtf();
                    break;
                case android.util.Log.DEBUG:
                    LogUtil2.logDebug(content);
                    break;
                case android.util.Log.ERROR:
                    LogUtil2.logError(content);
                    break;
                case android.util.Log.INFO:
                    break;
                case android.util.Log.VERBOSE:
                    LogUtil2.logVerbose(content);
                    break;
                case android.util.Log.WARN:
                    LogUtil2.logWarn(content);
                    break;
            }
        }
    }


    /**
     * RetType is set to 0 when LangmuirLilm returns non-zero or throws; on a 0 result, the fields
     * stay as the native call left them.
     */
    private static void invokeNative(ShopeeNatvieCallResult data) {
        if (data == null) {
            return;
        }
        try {
            long ss = System.currentTimeMillis();
            int res = LangmuirLilm(data);
            if (res != 0) {
                data.RetType = 0;
            }

        } catch (Throwable e) {
            data.RetType = 0;
        }
    }

    /**
     * Builds text from fixed pieces, the literal 1800, the session id, the device id and an
     * optional extra entry. It logs only the text's length, then hands the text to
     * LangmuirLilmXor. Any failure, including a missing native library, is caught and logged.
     */
    public static void reportHeartbeat() {
       try {
            StringBuilder sb = new StringBuilder();
            sb.append(StringGuard.decrypt("4B", "0ooOo0Oo0"));
            sb.append(StringGuard.decrypt("4D", "ooo0O000o"));
            sb.append(StringGuard.decrypt("1C0B04392A1D3C590001", "oooOOoO0o"));
            sb.append(StringGuard.decrypt("1255", "0oO0OOoOo"));
            sb.append(1800);
            sb.append(StringGuard.decrypt("43", "oO0OO00o0"));
            sb.append(StringGuard.decrypt("4D", "oO0o0O00O"));
            sb.append(StringGuard.decrypt("1C551C3C590021592B", "o0oO0oO0O"));
            sb.append(StringGuard.decrypt("6D554D", "Oooo0OoOO"));
            sb.append(SpsClient.getInstance().getSessionId());
            sb.append(StringGuard.decrypt("4D1C", "o0Oo0Oo0O"));

            // Optional entry, only added when present
            String extra = RemoteConfig.getInstance().getExtraInfo();
            // The extra entry and its surrounding pieces appear only when the value is non-empty.
            if (!TextUtils.isEmpty(extra)) {
                sb.append(StringGuard.decrypt("4D", "o0O00o0OO"));
                sb.append(StringGuard.decrypt("2C5C201A540C005E562657", "O0Oo0oo00"));
                sb.append(StringGuard.decrypt("6D0A6D", "O0O0o0ooO"));
                sb.append(extra);
                sb.append(StringGuard.decrypt("6D43", "Oo0oOooOO"));
            }

            sb.append(StringGuard.decrypt("4D", "ooooO00Oo"));
            sb.append(StringGuard.decrypt("540A46062C5545452654", "0o0oO000O"));
            sb.append(StringGuard.decrypt("4D0A6D", "o0O000o0o"));
            sb.append(SpsClient.getInstance().getDeviceId());
            sb.append(StringGuard.decrypt("4D", "o000oO00o"));

            sb.append(StringGuard.decrypt("4D", "0OoOOoOo0"));

            LogUtil2.logError(StringGuard.decrypt("235101570245063D7C065C02680042383D511F400A4255101C72", "o0o0o0oO0")
                + sb.toString().length());

            LangmuirLilmXor(sb.toString());

        }  catch (Throwable e) {
            e.printStackTrace();
            LogUtil2.logErrorStack(e);
       }
    }

    /**
     * The flag two chooses the body: false writes secret as 1 or 0, while true writes command,
     * with null becoming empty. Both forms end with the client type and are sent under code
     * 0xFFFF.
     */
    public static String requestInfo(boolean secret, boolean two, String command) {
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(StringGuard.decrypt("4B", "0oooo0OoO"));
        requestBuilder.append(StringGuard.decrypt("12", "0ooOOooOo"));
        requestBuilder.append(StringGuard.decrypt("1F3D5F44002C20236F192A4243062021", "oO00oOOO0"));
        requestBuilder.append(StringGuard.decrypt("4D0A", "o0Ooooo00"));
        requestBuilder.append(2);
        requestBuilder.append(StringGuard.decrypt("63", "O0Ooo0Ooo"));

        if (!two) {
            requestBuilder.append(StringGuard.decrypt("12", "0o0Ooo00o"));
            requestBuilder.append(StringGuard.decrypt("44595E496F02202B2A", "00000oOOO"));
            requestBuilder.append(StringGuard.decrypt("4D0A", "o00oO000O"));
            requestBuilder.append(secret ? 1 : 0);
            requestBuilder.append(StringGuard.decrypt("1C", "0Oooo00oo"));
        } else {
            requestBuilder.append(StringGuard.decrypt("4D", "o0OoOOoo0"));
            requestBuilder.append(StringGuard.decrypt("4420242A21", "0OOOOO0O0"));
            requestBuilder.append(StringGuard.decrypt("4D7512", "oO00OOOo0"));
            requestBuilder.append(command == null ? "" : command);
            requestBuilder.append(StringGuard.decrypt("1263", "0O000OoO0"));
        }

        requestBuilder.append(StringGuard.decrypt("12", "00000ooOo"));
        requestBuilder.append(StringGuard.decrypt("51401F062B", "00oOO000o"));
        requestBuilder.append(StringGuard.decrypt("4D75", "oOo0O0ooo"));
        requestBuilder.append(SpsClient.getInstance().getType());
        requestBuilder.append(StringGuard.decrypt("12", "oO0oO0OO0"));

        ShopeeNatvieCallResult callResult = newStringCall(
            0xFFFF,
            requestBuilder.toString()
        );

        String configJsonStr = "";
        // Only RetType 3 with a non-empty ByteResponse yields output, encoded as Base64. Other
        // types, empty bytes or an encoding failure give an empty string.
        if (callResult.RetType == 3) {
            byte[] responseBytes = callResult.ByteResponse;
            if (responseBytes != null && responseBytes.length > 0) {
                try {
                    configJsonStr = CryptoUtils.toBase64(responseBytes);
                } catch (Throwable e) {
                    LogUtil2.logErrorStack(e);
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(configJsonStr)) {
            return "";
        }
        return configJsonStr;
    }

    public static String requestSimpleInfo(boolean secretEnable) {
        // Always uses the secret-flag form, because two is false and no command is sent.
        return requestInfo(secretEnable, false, null);
    }

    public static ShopeeNatvieCallResult callWithCmd(int cmd) {
        // Sends an empty request under the given code, and the caller inspects RetType and the
        // response fields.
        return newStringCall(cmd, "");
    }

    public static native void LangmuirLilmXor(String content);
}
