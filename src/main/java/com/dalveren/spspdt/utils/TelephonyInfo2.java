package com.dalveren.spspdt.utils;

import com.dalveren.sdk.spspdt.utils.ReflectUtils;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects SIM and device identifiers. The String getters return "" for a null context, and most
 * failures are caught, so a caller may get an empty or partial result but never an exception from
 * them.
 */
public class TelephonyInfo2 {

    /**
     * True only if some character differs from the first. For example "1111" gives false and
     * "1121" gives true; an empty string gives false.
     */
    private static boolean isNotRepeatedChar(String value) {
        int len = value.length();
        if (len > 0) {
            char base = value.charAt(0);
            for (int i = 0; i < len; i += 1) {
                if (base != value.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads slots 0 and 1 through a method found by reflection on a class named by decrypted
     * strings. Returns null on any failure, including a null result that makes trim() throw, so
     * the caller moves on to its next source.
     */
    private static ArrayList getDeviceIdsViaService(Context context) {
        try {
            String className = StringGuard.decrypt("0E5E541D20060B1E440A5C551F270001491E226359021B0A035540075F5E16020E0151570A42", "o00oOoo00");
            Class<?> serviceClass = Class.forName(className);
            String serviceName = StringGuard.decrypt("3F27205E553022430622", "OOO00oO0o");

            Object systemService = context.getSystemService(serviceName);
            Method declaredMethod = serviceClass.getMethod(StringGuard.decrypt("282A1B0B2A19062C2A062B", "OOoOOooOO"), Integer.TYPE);

            // A failure on slot 0 aborts the whole method, so slot 1 is then never tried.
            String deviceId0 = ((String) declaredMethod.invoke(systemService, new Object[]{0})).trim();
            ArrayList arrayList = new ArrayList();
            if (isValidImei(deviceId0)) {
                arrayList.add(deviceId0);
            }
            String deviceId1 = ((String) declaredMethod.invoke(systemService, new Object[]{1})).trim();
            if (isValidImei(deviceId1)) {
                arrayList.add(deviceId1);
            }
            return arrayList;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Returns MEIDs joined by commas. Returns "" for a null context or a missing permission;
     * caught exceptions keep whatever was appended before them.
     */
    public static String getMeidList(Context context) {
        if (context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (DeviceInfo.hasPermission(context, StringGuard.decrypt("51210B3D200654411F553D02263C1C5900011E1D2A0E0B306027207E0A301C1B2E642A", "0OoOOo0oo"))) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                            StringGuard.decrypt("3F075F212A", "Oo0OOOo0o"));
                    // The second slot is read only when there are exactly two phones, so any other
                    // count reports slot 0 alone.
                    int phoneCount = telephonyManager.getPhoneCount();
                    String meid = telephonyManager.getMeid(0);
                    if (!TextUtils.isEmpty(meid)) {
                        sb.append(meid);
                    }
                    String secondMeid = null;
                    if (phoneCount == 2) {
                        secondMeid = telephonyManager.getMeid(1);
                    }
                    if (!TextUtils.isEmpty(secondMeid)) {
                        // The comma goes only between entries, so an empty slot 0 leaves no
                        // leading comma.
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        sb.append(secondMeid);
                    }
                }
            } else {
                String reflectedValue;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (DeviceInfo.hasPermission(context, StringGuard.decrypt("0E5E543D00260B61400A425D261C3C06205E4162750E2B103F077F21756F1C3B0E3B0A",
                            "o00OoOoO0"))) {
                        reflectedValue = getReflectedValue();
                        if (TextUtils.isEmpty(reflectedValue)) {
                            sb.append(reflectedValue);
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    reflectedValue = getReflectedValue();
                    if (TextUtils.isEmpty(reflectedValue)) {
                        sb.append(reflectedValue);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns candidate IMEIs with no duplicates, in the order found. The context must be
     * non-null, because it is used before any check.
     */
    public static ArrayList<String> getDeviceIds(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                StringGuard.decrypt("3F2720212A", "OOOOO0O0O"));
        String defaultDeviceId = "";
        try {
            defaultDeviceId = telephonyManager.getDeviceId();
        } catch (Throwable unused) {
        }
        ArrayList<String> arrayList = new ArrayList<>();
        if (isValidImei(defaultDeviceId)) {
            arrayList.add(defaultDeviceId);
        }
        // Below API 22, the sources are chained: each later one runs only when the earlier one
        // gave null or an empty list. Its results are merged after the IDs already found, and
        // duplicates are skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                String deviceId = ((TelephonyManager) context.getSystemService(StringGuard.decrypt("1F075F212A01", "oo0OO0oO0"))).getDeviceId();
                if (!TextUtils.isEmpty(deviceId) && isValidImei(deviceId) && !arrayList.contains(deviceId)) {
                    arrayList.add(deviceId);
                }
            } catch (Throwable unused2) {
            }
            try {
                String deviceId = ((TelephonyManager) context.getSystemService(StringGuard.decrypt("3F0700210A5D", "OooOoo00O"))).getDeviceId();
                if (!TextUtils.isEmpty(deviceId) && isValidImei(deviceId) && !arrayList.contains(
                        deviceId)) {
                    arrayList.add(deviceId);
                }
            } catch (Throwable unused3) {
            }
            ArrayList<String> deviceIdsBySlot = getDeviceIdsBySlot(context,
                    StringGuard.decrypt("08551B742A39590C2A2654285522265E06", "o0o0OO0oO"));
            if (deviceIdsBySlot == null || deviceIdsBySlot.size() == 0) {
                deviceIdsBySlot = getDeviceIdsBySlot(context,
                        StringGuard.decrypt("08553B742A292E1A231B", "o0O0OOOoO"));
            }
            if (deviceIdsBySlot == null || deviceIdsBySlot.size() == 0) {
                deviceIdsBySlot = getDeviceIdsViaService(context);
            }
            if (deviceIdsBySlot == null || deviceIdsBySlot.size() == 0) {
                deviceIdsBySlot = getDeviceIdsFallback(context);
            }
            if (deviceIdsBySlot != null && deviceIdsBySlot.size() > 0) {
                for (int i = 0; i < deviceIdsBySlot.size(); i++) {
                    String deviceId = deviceIdsBySlot.get(i);
                    if (!arrayList.contains(deviceId)) {
                        arrayList.add(deviceId);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                telephonyManager.getPhoneCount() == 2) {
            try {
                String imeiForSlot = telephonyManager.getDeviceId(1);
                if (!TextUtils.isEmpty(imeiForSlot) && isValidImei(imeiForSlot) &&
                        !arrayList.contains(imeiForSlot)) {
                    arrayList.add(imeiForSlot);
                }
            } catch (Throwable unused4) {
            }
        }
        return arrayList;
    }

    /**
     * From API 22 the value is built per active subscription; below that it is the single value
     * from TelephonyManager.
     */
    public static String getNetworkOperator2(Context context) {
        if (context == null) {
            return "";
        }
        String subscriptionValues = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                subscriptionValues = getSubscriptionValues(context,
                        StringGuard.decrypt("5E2A1B185F3D045F3F553D0E1B5F3D", "0Ooo0Oo0O"));
            } else {
                subscriptionValues = ((TelephonyManager) context.getSystemService(StringGuard.decrypt("3F075F5E55", "Oo000O0o0"))).getNetworkOperator();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return subscriptionValues;
    }

    /**
     * From API 23 a missing permission yields "". At exactly API 22 no permission check is made.
     */
    public static String getSimSerial(Context context) {
        if (context == null) {
            return "";
        }
        String simSerial = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DeviceInfo.hasPermission(context, StringGuard.decrypt("515E0B4200062B6140554202591C1C26205E1E622A712B301F077F7E7530633B2E1B0A", "00o0ooOO0"))) {
                    simSerial = getSubscriptionValues(context, StringGuard.decrypt("062C0C262B", "oOoOOoO0O"));
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                simSerial = getSubscriptionValues(context, StringGuard.decrypt("060C53060B", "oo0ooO00o"));
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        StringGuard.decrypt("3F07000155", "Oooo000oo"));
                simSerial = telephonyManager.getSimSerialNumber();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return simSerial;
    }

    /**
     * Same version split as getSimSerial: permission-gated from API 23, unchecked at API 22.
     */
    public static String getImsi(Context context) {
        if (context == null) {
            return "";
        }
        String imsi = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DeviceInfo.hasPermission(context, StringGuard.decrypt("2E012B3D00592B611F2A1D22261C43262001613D0A0E2B6F1F0720012A101C3B711B0A", "OoOOo0OOo"))) {
                    imsi = getSubscriptionValues(context, StringGuard.decrypt("06024326", "oo0O0O0oO"));
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                imsi = getSubscriptionValues(context, StringGuard.decrypt("26024359", "Oo00O0OOo"));
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        StringGuard.decrypt("1F075F010A", "oo0oo0Oo0")
                );
                imsi = telephonyManager.getSubscriberId();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return imsi;
    }

    private static String getReflectedValue() {
        Object value = ReflectUtils.invokeStaticMethodByNameOneArg(
                StringGuard.decrypt(
                        "0E012B1D002654415F1C411C161C3B5502601D003F0A1D3B590A43",
                        "ooOooO0o0"
                ),
                StringGuard.decrypt("082A1B", "oOoooOO00"),
                String.class,
                StringGuard.decrypt("3D265C412C54220E1E222A590B", "OO0oO0Oo0")
        );
        // Any non-String result, including null, becomes null.
        return value instanceof String ? (String) value : null;
    }

    /**
     * The slot indices default to 0 and 1, and each is replaced by a static field value when that
     * field can be read. If the first read succeeds and the second fails, index1 takes the field
     * value while index2 stays 1. Returns null on any failure, including a missing method or a
     * null result from invoke.
     */
    private static ArrayList getDeviceIdsBySlot(Context context, String methodName) {
        Class targetClass = null;
        int index1 = 0;
        int index2 = 1;
        Method method;
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(
                    StringGuard.decrypt("1F58005E55", "o0o00OoOo"));
            targetClass = Class.forName(StringGuard.decrypt(
                    "0C005D410E21543D20060B1E06013B553D210E031E1B0A23553F27000149413F275F212A",
                    "oo0ooO0OO"));
            try {
                //region 1. 通过反射获取成员变量
                Field field = targetClass.getField(StringGuard.decrypt("082A2279217910637902305E", "Ooo0o0O00"));
                field.setAccessible(true);
                // The cast unboxes, so a non-int field throws here and the default indices stay.
                index1 = (int) field.get(null);
                //endregion

                Field field2 = targetClass.getField(StringGuard.decrypt("080A020601266F3C2602107D", "OOOOOo0oo"));
                field2.setAccessible(true);
                index2 = (int) field2.get(null);
            } catch (Throwable e) {
            }
            //region 2. TelephonyManager.class中通过反射获取成员方法
            method = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
            //endregion

            if (telephonyManager == null || method == null) {
                return null;
            }

            String imei0 = ((String) method.invoke(telephonyManager, index1)).trim();
            ArrayList arrayList = new ArrayList();
            if (isValidImei(imei0)) {
                arrayList.add(imei0);
            }
            String imei1 = ((String) method.invoke(telephonyManager, index2)).trim();
            if (isValidImei(imei1)) {
                arrayList.add(imei1);
            }
            return arrayList;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Accepts lengths 11 to 19 inclusive, as long as not every character is the same. For example
     * a 15-digit "356938035643809" passes, while "000000000000000" and any 10-character string
     * fail. Whether the characters are digits is not checked.
     */
    private static boolean isValidImei(String imei) {
        boolean isValid = false;
        if (TextUtils.isEmpty(imei)) {
            return false;
        }
        int len = imei.length();
        if (len <= 10 || len >= 20) {
            return false;
        }
        boolean result = isNotRepeatedChar(imei);
        if (result) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Returns "" for a null context, an empty param, API below 22, no active subscriptions, an
     * unrecognised param, or any exception. Param is compared with decrypted keys to choose which
     * per-subscription value to collect.
     */
    private static String getSubscriptionValues(Context context, String param) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return "";
        }
        int index = 0;
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(
                    StringGuard.decrypt("1B0A23554007000116301C3A52430C1D061F1B06205E6F1C0A1D19060C2A", "ooO00oooo"));
            List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if (activeSubscriptionInfoList == null || activeSubscriptionInfoList.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            if (TextUtils.equals(param, StringGuard.decrypt("060C0C5954", "ooo00OoO0"))) {
                while (index < activeSubscriptionInfoList.size()) {
                    String iccId = activeSubscriptionInfoList.get(index).getIccId();
                    if (!TextUtils.isEmpty(iccId)) {
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        sb.append(iccId);
                    }
                    index += 1;
                }
                return sb.toString();
            } else if (TextUtils.equals(param, StringGuard.decrypt("210A4447201D5B201F2A1D5144201D", "Oo00Oo0Oo"))) {
                while (index < activeSubscriptionInfoList.size()) {
                    int mcc = activeSubscriptionInfoList.get(index).getMcc();
                    int mnc = activeSubscriptionInfoList.get(index).getMnc();
                    // The extra decrypted piece goes between mcc and mnc only when mnc is 0 to 9.
                    // For example mcc 310 with mnc 5 gives "310", then the piece, then "5"; mnc
                    // 260 gives "310260". A negative mnc is appended as it is.
                    if (mnc < 0 || mnc > 9) {
                        sb.append(mcc);
                    } else {
                        sb.append(mcc);
                        sb.append(StringGuard.decrypt("7F", "O0Oo0O0O0"));
                    }
                    sb.append(mnc);
                    // The separator goes between entries, never after the last. Unlike the comma
                    // lists, every subscription contributes an entry here.
                    if (index != activeSubscriptionInfoList.size() - 1) {
                        sb.append(StringGuard.decrypt("63", "O0O0oOoO0"));
                    }
                    index += 1;
                }
                return sb.toString();
            } else if (TextUtils.equals(param, StringGuard.decrypt("59021C59", "0oo00OooO"))) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        StringGuard.decrypt("4058205E55", "00O000000")
                );
                while (index < activeSubscriptionInfoList.size()) {
                    int subscriptionId = activeSubscriptionInfoList.get(index).getSubscriptionId();
                    Object result = ReflectUtils.invokeMethodOneArg(
                            telephonyManager,
                            StringGuard.decrypt("280A3B1C3A0D3C2C3D260D2A3D060B", "OoOOOoOOO"),
                            int.class,
                            subscriptionId
                    );
                    // Null, non-String or empty results are skipped, so a failing subscription
                    // leaves no empty slot between commas.
                    if (result instanceof String) {
                        String value = (String) result;
                        if (!TextUtils.isEmpty(value)) {
                            if (sb.length() > 0) {
                                sb.append(',');
                            }
                            sb.append(value);
                        }
                    }
                    index += 1;
                }
                return sb.toString();
            } else {
                return "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * Last resort: slot 0 comes from the default service, and slot 1 from a service name returned
     * by a reflected static call with argument 1. Slot 1 is skipped when that name is empty or
     * equals a decrypted name. Any failure returns null and discards slot 0 as well.
     */
    private static ArrayList getDeviceIdsFallback(Context context) {
        try {
            String deviceId0 = ((TelephonyManager) context.getSystemService(
                    StringGuard.decrypt("1F275F5E55", "oO000Oo0o"))).getDeviceId().trim();
            ArrayList arrayList = new ArrayList();
            if (isValidImei(deviceId0)) {
                arrayList.add(deviceId0);
            }
            Class reflectedClass = Class.forName(StringGuard.decrypt("535F5D41515E0B425F59541E065E440A425E515C1E1B555C0A40585F5E49416058005E557651531B5F4216", "000o00o00"));
            Method declaredMethod = reflectedClass.getMethod(StringGuard.decrypt("57553B63553D192653557E2E5D55", "00O00OoO0"), String.class, Integer.TYPE);
            String serviceName = (String) declaredMethod.invoke(reflectedClass, StringGuard.decrypt("1F0700012A", "ooooOOOoO"), 1);
            if (!TextUtils.isEmpty(serviceName) && !serviceName.equals(StringGuard.decrypt("1F58205E55", "o0O0000oo"))) {
                // A null from getDeviceId() makes trim() throw, which ends in the null return
                // below.
                String deviceId1 = ((TelephonyManager) context.getSystemService(serviceName)).getDeviceId().trim();
                if (isValidImei(deviceId1)) {
                    arrayList.add(deviceId1);
                }
            }
            return arrayList;
        } catch (Throwable unused) {
            return null;
        }
    }
}
