package com.dalveren.af.security;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Hook frameworks replace a hooked Java method by a native one. This looks at framework methods
 * that are plain Java and records, in nativeMethodName, the first one that reports itself native.
 */
public class NativeMethodChecker {
    public String nativeMethodName;

    private static NativeMethodChecker instance;

    /**
     * Class and method names looked at, in order.
     */
    private static final String[][] METHODS = {
            {"android.telephony.TelephonyManager", "getDeviceId"},
            {"android.telephony.TelephonyManager", "getSubscriberId"},
            {"android.provider.Settings$Secure", "getString"},
            {"android.app.ActivityThread", "currentApplication"},
            {"java.lang.Runtime", "exec"}
    };

    public static NativeMethodChecker getInstance() {
        if (instance == null) {
            synchronized (NativeMethodChecker.class) {
                if (instance == null) {
                    instance = new NativeMethodChecker();
                }
            }
        }
        return instance;
    }

    /**
     * A class or method that can't be loaded is skipped.
     */
    public final boolean hasNativeHook() {
        for (String[] entry : METHODS) {
            try {
                for (Method method : Class.forName(entry[0]).getDeclaredMethods()) {
                    if (method.getName().equals(entry[1]) && Modifier.isNative(method.getModifiers())) {
                        nativeMethodName = entry[0] + "." + entry[1];
                        return true;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
