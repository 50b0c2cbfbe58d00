package cn.zenbedex.android.core.reflectprobe;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

// Describes a framework method by class, name and parameter types, and checks such methods for native hooks.
public class ReflectionProbe {

    public static String logBuffer = "";
    private Map<String, List<Integer>> resultsByName = new HashMap<String, List<Integer>>();
    public int index;
    public String className;
    public String methodName;
    public Class[] paramTypes;

    public ReflectionProbe(int index, String className, String methodName, Class[] paramTypes){
        this.index = index;
        this.className = className;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    // Records frames where a method directly calls a native method with the same class and name.
    public static void logNativeFrames() {
        StackTraceElement[] frames = new Throwable().getStackTrace();
        if (frames == null) {
            return;
        }
        for (int i = 0; i < frames.length - 1; i++) {
            String methodName = frames[i].getMethodName();
            String className = frames[i].getClassName();
            if (methodName != null
                    && methodName.equals(frames[i + 1].getMethodName())
                    && className.equals(frames[i + 1].getClassName())
                    && frames[i + 1].isNativeMethod()
                    && !className.contains(decodeString("", 44))) {
                logBuffer += decodeString("", 123) + className + decodeString("", 50) + methodName;
            }
        }
    }

    // Records probed methods that are declared native.
    public static void scanNativeMethods(){
        int mod = Modifier.NATIVE;
        try{
            for (ReflectionProbe probe: (List<ReflectionProbe>) probes) {
                Class clazz = Class.forName(probe.className);
                Method method = clazz.getDeclaredMethod(probe.methodName, probe.paramTypes);
                int modifiers = method.getModifiers();
                if((modifiers & mod) != 0) {
                    if (!decodeString("", 48).equals(probe.methodName))
                        logBuffer += probe.methodName + "";
                }
            }
        }catch (Exception e){
        }
    }

    public void clear(){
        resultsByName.clear();
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject(resultsByName);
        return jsonObject.toString();
    }

    public void addEntry(String key, int resultCode) {
        if (resultsByName.containsKey(key)) {
            List<Integer> resultList = resultsByName.get(key);
            resultList.add(resultCode);
        } else {
            List<Integer> resultList = new ArrayList<Integer>();
            resultList.add(resultCode);
            resultsByName.put(key, resultList);
        }
    }

    public static int findProbeIndex(String info) {
        for (ReflectionProbe probe : (List<ReflectionProbe>) probes) {
            if (info.contains(probe.className) && info.contains(probe.methodName)
                    && info.contains(joinParamTypeNames(probe.paramTypes))) {
                return probe.index;
            }
        }
        return -1;
    }

    private static String joinParamTypeNames(Class[] paramTypes) {
        StringBuilder builder = new StringBuilder();
        for (Class<?> cls : paramTypes) {
            if (builder.length() > 0) {
                builder.append(decodeString("", 74));
            }
            builder.append(cls.getName());
        }
        return builder.toString();
    }

    // Decodes a hex string whose bytes are chained by XOR with the previous encoded byte and a seed-derived key.
    public static String decodeString(String enc, int seed) {
        try {
            int len = enc.length() / 2;
            char[] hex = enc.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] =
                        (byte) ((("".indexOf(hex[(i * 2) + 0]) << 4) | "".indexOf(hex[(i * 2) + 1])));
            }
            byte key = (byte) (seed ^ 15);
            bytes[0] ^= 82;
            byte prev = bytes[0];
            for (int i = 1; i < len; i++) {
                byte current = bytes[i];
                bytes[i] = (byte) (prev ^ bytes[i] ^ key);
                prev = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static final List probes = new ArrayList();

    static {
        probes.add((new ReflectionProbe(0, Settings.System.class.getName(),
                decodeString("", 29), new Class[]{ContentResolver.class, String.class})));
        probes.add((new ReflectionProbe(1, SharedPreferences.Editor.class.getName(),
                decodeString("", 125), new Class[]{String.class, String.class})));
        probes.add((new ReflectionProbe(3, TelephonyManager.class.getName(),
                decodeString("", 51), new Class[0])));
        probes.add((new ReflectionProbe(4, TelephonyManager.class.getName(),
                decodeString("", 58), new Class[0])));
        probes.add((new ReflectionProbe(5, TelephonyManager.class.getName(),
                decodeString("", 125), new Class[0])));
        probes.add((new ReflectionProbe(6, TelephonyManager.class.getName(),
                decodeString("", 7), new Class[0])));
        probes.add((new ReflectionProbe(7, TelephonyManager.class.getName(),
                decodeString("", 47), new Class[0])));
        probes.add((new ReflectionProbe(8, TelephonyManager.class.getName(),
                decodeString("", 56), new Class[0])));
        probes.add((new ReflectionProbe(9, TelephonyManager.class.getName(),
                decodeString("", 47), new Class[0])));
        probes.add((new ReflectionProbe(10, TelephonyManager.class.getName(),
                decodeString("", 64), new Class[0])));
        probes.add((new ReflectionProbe(11, TelephonyManager.class.getName(),
                decodeString("", 87), new Class[0])));
        probes.add((new ReflectionProbe(12, TelephonyManager.class.getName(),
                decodeString("", 112), new Class[0])));
        probes.add((new ReflectionProbe(13, TelephonyManager.class.getName(),
                decodeString("", 12), new Class[0])));
        probes.add((new ReflectionProbe(14, TelephonyManager.class.getName(),
                decodeString("", 7), new Class[0])));

        probes.add((new ReflectionProbe(15, WifiInfo.class.getName(),
                decodeString("", 96), new Class[0])));
        probes.add((new ReflectionProbe(16, WifiInfo.class.getName(),
                decodeString("", 23), new Class[0])));
        probes.add((new ReflectionProbe(17, WifiInfo.class.getName(),
                decodeString("", 33), new Class[0])));
        probes.add((new ReflectionProbe(18, WifiInfo.class.getName(),
                decodeString("", 88), new Class[0])));
        probes.add((new ReflectionProbe(19, WifiManager.class.getName(),
                decodeString("", 93), new Class[0])));
        probes.add((new ReflectionProbe(20, WifiManager.class.getName(),
                decodeString("", 15), new Class[0])));
        probes.add((new ReflectionProbe(21, WifiManager.class.getName(),
                decodeString("", 109), new Class[0])));
        probes.add((new ReflectionProbe(22, NetworkInterface.class.getName(),
                decodeString("", 107), new Class[0])));

        probes.add((new ReflectionProbe(23, Proxy.class.getName(),
                decodeString("", 63), new Class[]{Context.class})));
        probes.add((new ReflectionProbe(24, Proxy.class.getName(),
                decodeString("", 112), new Class[]{Context.class})));
        probes.add((new ReflectionProbe(25, System.class.getName(),
                decodeString("", 119), new Class[]{String.class})));

        probes.add((new ReflectionProbe(26, PackageManager.class.getName(),
                decodeString("", 102), new Class[]{String.class})));
        probes.add((new ReflectionProbe(27, PackageManager.class.getName(),
                decodeString("", 94), new Class[]{String.class, int.class})));
        probes.add((new ReflectionProbe(28, PackageManager.class.getName(),
                decodeString("", 77), new Class[]{int.class})));

        probes.add((new ReflectionProbe(29, File.class.getName(),
                decodeString("", 110), new Class[0])));
        probes.add((new ReflectionProbe(30, ActivityManager.class.getName(),
                decodeString("", 109), new Class[]{int.class})));
        probes.add((new ReflectionProbe(31, ComponentName.class.getName(),
                decodeString("", 52), new Class[0])));
        probes.add((new ReflectionProbe(32, Modifier.class.getName(),
                decodeString("", 88), new Class[]{int.class})));
        probes.add((new ReflectionProbe(33, Debug.class.getName(),
                decodeString("", 25), new Class[0])));
        probes.add((new ReflectionProbe(34, android.os.Process.class.getName(),
                decodeString("", 74), new Class[0])));
        probes.add((new ReflectionProbe(35, TimeZone.class.getName(),
                decodeString("", 52), new Class[0])));
        probes.add((new ReflectionProbe(36, TimeZone.class.getName(),
                decodeString("", 124), new Class[0])));
        probes.add((new ReflectionProbe(37, Locale.class.getName(),
                decodeString("", 8), new Class[0])));

        probes.add((new ReflectionProbe(38, Intent.class.getName(),
                decodeString("", 100), new Class[]{String.class})));
        if (Build.VERSION.SDK_INT < 28) {
            probes.add((new ReflectionProbe(39, Intent.class.getName(),
                    decodeString("", 59), new Class[]{String.class})));

            probes.add((new ReflectionProbe(2, decodeString("", 102),
                    decodeString("", 86), new Class[]{String.class, String.class})));
            probes.add((new ReflectionProbe(63, decodeString("", 71),
                    decodeString("", 31), new Class[]{String.class})));
        }
        probes.add((new ReflectionProbe(40, Intent.class.getName(),
                decodeString("", 77), new Class[]{String.class, boolean.class})));
        probes.add((new ReflectionProbe(41, Intent.class.getName(),
                decodeString("", 105), new Class[]{String.class, byte.class})));
        probes.add((new ReflectionProbe(42, Intent.class.getName(),
                decodeString("", 81), new Class[]{String.class, short.class})));
        probes.add((new ReflectionProbe(43, Intent.class.getName(),
                decodeString("", 91), new Class[]{String.class, char.class})));
        probes.add((new ReflectionProbe(44, Intent.class.getName(),
                decodeString("", 79), new Class[]{String.class, int.class})));
        probes.add((new ReflectionProbe(45, Intent.class.getName(),
                decodeString("", 18), new Class[]{String.class, long.class})));
        probes.add((new ReflectionProbe(46, Intent.class.getName(),
                decodeString("", 0), new Class[]{String.class, float.class})));
        probes.add((new ReflectionProbe(47, Intent.class.getName(),
                decodeString("", 106), new Class[]{String.class, double.class})));
        probes.add((new ReflectionProbe(48, Intent.class.getName(),
                decodeString("", 30), new Class[]{String.class})));

        probes.add((new ReflectionProbe(49, Display.class.getName(),
                decodeString("", 5), new Class[0])));
        probes.add((new ReflectionProbe(50, Display.class.getName(),
                decodeString("", 26), new Class[0])));
        probes.add((new ReflectionProbe(51, BluetoothAdapter.class.getName(),
                decodeString("", 123), new Class[0])));
        probes.add((new ReflectionProbe(52, Settings.Secure.class.getName(),
                decodeString("", 82), new Class[]{ContentResolver.class, String.class})));
        probes.add((new ReflectionProbe(53, ActivityManager.class.getName(),
                decodeString("", 47), new Class[]{ActivityManager.MemoryInfo.class})));

        probes.add((new ReflectionProbe(54, StatFs.class.getName(),
                decodeString("", 39), new Class[0])));
        probes.add((new ReflectionProbe(55, StatFs.class.getName(),
                decodeString("", 112), new Class[0])));
        probes.add((new ReflectionProbe(56, StatFs.class.getName(),
                decodeString("", 88), new Class[0])));
        probes.add((new ReflectionProbe(57, StatFs.class.getName(),
                decodeString("", 65), new Class[0])));
        probes.add((new ReflectionProbe(58, StatFs.class.getName(),
                decodeString("", 100), new Class[0])));
        probes.add((new ReflectionProbe(59, StatFs.class.getName(),
                decodeString("", 96), new Class[0])));

        probes.add((new ReflectionProbe(60, Location.class.getName(),
                decodeString("", 47), new Class[0])));
        probes.add((new ReflectionProbe(61, Location.class.getName(),
                decodeString("", 59), new Class[0])));
        probes.add((new ReflectionProbe(62, InetAddress.class.getName(),
                decodeString("", 78), new Class[0])));
        probes.add((new ReflectionProbe(64, LocationManager.class.getName(),
                decodeString("", 36), new Class[]{String.class})));
    }

    public ReflectionProbe() {
    }
}
