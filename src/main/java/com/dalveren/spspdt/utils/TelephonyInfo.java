/*
 * Gathers telephony and network details through reflection. For SIM slots 0 and 1 it checks
 * whether the slot is active, maps the slot to a subscription id, and invokes a TelephonyManager
 * method named by an encrypted constant with that id. The per-slot results are then joined with a
 * separator, as device ids or as network type names mapped from integer codes. getInterfaceName
 * separately walks the network interfaces. Errors inside a slot loop are logged through LogUtil2
 * and stop the loop, and partial results are kept.
 */
package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class TelephonyInfo {
    private static final String DEVICE_ID_METHOD = StringGuard.decrypt("282A1B21553B47001D24001F0A422E44001D012E020A","OOoo0O0oo");
    private static final String NETWORK_TYPE_METHOD = StringGuard.decrypt("570A3B210A1B47003D5B3B361F0A","0oOooo0oO");
    private static final String SLOT_STATE_METHOD = StringGuard.decrypt("572A3B1C265D1C1B51442A","0OOOO0Oo0");

    /**
     * The slot's state is parsed as an int; 0 and 1 count as inactive, any other value as active,
     * and a null result as inactive. A non-numeric result throws NumberFormatException to the
     * caller's catch.
     */
    private static boolean isSimSlotActive(Context context, int i) {
        Object result = invokeTelephony(context, SLOT_STATE_METHOD, i);
        if (result != null) {
            int v = Integer.parseInt(result.toString());
            return v != 1 && v != 0 ? true : false;
        }

        return false;
    }

    /**
     * Codes with no case, such as 0, 19 or anything above 20, keep the initial default name; codes
     * 5, 6 and 12 map to the same name.
     */
    private static String getNetworkTypeName(int key) {
        String name = StringGuard.decrypt("65012401203801","0oOoOOoo0");
        switch (key) {
            case 1:
                name = StringGuard.decrypt("0860621C","O00OoO000");
                break;
            case 2:
                name = StringGuard.decrypt("2A74082A","o0Oo0O0Oo");
                break;
            case 3:
                name = StringGuard.decrypt("6502643C","0O0oo0Oo0");
                break;
            case 4:
                name = StringGuard.decrypt("2C2B7D71","oo00OO0oo");
                break;
            case 5:
                name = StringGuard.decrypt("2A660B7F","o0O0Oo00o"); break;
            case 6:
                name = StringGuard.decrypt("2A660B7F","o0O0Oo00o"); break;
            case 7:
                name = StringGuard.decrypt("3D1B64","oO000OoO0");
                break;
            case 8:
                name = StringGuard.decrypt("273C2B1F71","oooO0oOOO");
                break;
            case 9:
                name = StringGuard.decrypt("073C656071","Oo000000O");
                break;
            case 10:
                name = StringGuard.decrypt("78631F71","00O0OOooo");
                break;
            case 11:
                name = StringGuard.decrypt("262B0A21","ooOoOOOo0");
                break;
            case 12:
                name = StringGuard.decrypt("2A660B7F","o0O0Oo00o"); break;
            case 13:
                name = StringGuard.decrypt("7C6475","000OoOo0o");
                break;
            case 14:
                name = StringGuard.decrypt("0A071D6074","OOO000O0o");
                break;
            case 15:
                name = StringGuard.decrypt("271C3F0E1F","oOoOOO00o");
                break;
            case 16:
                name = StringGuard.decrypt("283C7D","oo00OOo00");
                break;
            case 17:
                name = StringGuard.decrypt("3B74103C0C2B0271","o0OoOoO00");
                break;
            case 18:
                name = StringGuard.decrypt("26387C2E21","oo0oooo0o");
                break;
            case 20:
                name = StringGuard.decrypt("2162","o0oo0o0oo");
                break;
        }

        return name;
    }

    /**
     * On API 22 and above, reflectively calls a one-int method on the SubscriptionManager's
     * runtime class with the slot index and returns the first array element. It returns -1 below
     * API 22, on a null result, or on any exception, including an empty array.
     */
    private static int getSubscriptionId(Context context, int i) {
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringGuard.decrypt("4455230A3F58205E496F433A0D3C533D59404459200110432A424659532A","00OoO0O00"));
                Class<?> clazz = Class.forName(subscriptionManager.getClass().getName());
                String methodName = StringGuard.decrypt("57551B1C3A52062B","00oOO0OOo");
                Class[] argsClass = {int.class};
                Method method = clazz.getMethod(methodName, argsClass);

                Object result = method.invoke(subscriptionManager, i);

                if (result != null) {
                    int[] arr = (int[]) result;
                    int id = arr[0];
                    return id;
                }
            }

            return -1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the reflective call's result, or null when the call returns null or throws. The cast
     * sits outside the try, so a ClassCastException reaches the caller, while a null service
     * surfaces as a caught NullPointerException.
     */
    private static Object invokeTelephony(Context context, String methodName, int param) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(StringGuard.decrypt("1F585F5E55","o0000ooOO"));
        try {
            Class<?> clazz = Class.forName(telephony.getClass().getName());
            Class[] argsClass = {int.class};
            Method method = clazz.getMethod(methodName, argsClass);
            Object result = method.invoke(telephony, param);

            if (result != null) {
                return result;
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * A separator is added before each active slot after the first, even when that slot's id turns
     * out empty. Two active slots with no ids therefore yield just the separator.
     */
    public static String getDeviceIds(Context context) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 2; i++) {
            try {
                if (!isSimSlotActive(context, i)) {
                    continue;
                }

                if (sb.length() > 0) sb.append(StringGuard.decrypt("43","oOoOooOOo"));

                // When the subscription lookup fails, -1 is passed through as the argument
                // unchanged.
                String deviceId = (String) invokeTelephony(context, DEVICE_ID_METHOD, getSubscriptionId(context, i));
                if (!TextUtils.isEmpty(deviceId)) sb.append(deviceId);
            } catch (Throwable throwable) {
                LogUtil2.logThrowable(throwable);
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Returns the display name of the first interface that has any address that is neither
     * loopback nor link-local, or "" when none is found or enumeration fails.
     */
    public static String getInterfaceName() {
        String interfaceName = null;
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                boolean foundName = false;
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        interfaceName = intf.getDisplayName();
                        foundName = true;
                        break;
                    }
                }
                if (foundName) {
                    break;
                }
            }
        } catch (Throwable throwable) {
            LogUtil2.logThrowable(throwable);
        }

        return TextUtils.isEmpty(interfaceName) ? "" : interfaceName;
    }

    public static String getNetworkTypes(Context context) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 2; i++) {
            try {
                if (!isSimSlotActive(context, i)) {
                    continue;
                }

                if (sb.length() > 0) sb.append(StringGuard.decrypt("43","oOOo0Oooo"));
                // Unboxing a null result throws NullPointerException, which is logged and stops
                // the loop with the types gathered so far.
                int type = (int) invokeTelephony(context, NETWORK_TYPE_METHOD, getSubscriptionId(context, i));
                String name = getNetworkTypeName(type);
                sb.append(name);
            } catch (Throwable throwable) {
                LogUtil2.logThrowable(throwable);
                break;
            }
        }

        return sb.toString();
    }

}
