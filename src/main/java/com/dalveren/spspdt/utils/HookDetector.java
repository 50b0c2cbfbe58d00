/*
 * Checks whether a hook framework is present by probing for a class, first through the system
 * class loader and then through an optional extra loader. When a probe finds the class, the code
 * builds an instance and scans the keys of up to three of its HashMap fields for keywords.
 * Matching keys go into the static set matchedNames. Details about the probe class and the call
 * stack are written into the ParamBundle. checkHooks runs the probes in a fixed order and, on a
 * detection, writes the joined matches into the same bundle.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.model.ParamBundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class HookDetector {

    /**
     * A second loader that probeCustomLoader checks only after probeHookFramework returns false;
     * while it is null that probe returns false.
     */
    public static ClassLoader extraClassLoader = null;
    /**
     * Holds lowercased keys added by scanMapField. It is static and nothing shown removes entries,
     * so names found by earlier checkHooks calls are reported again later, and a key found twice
     * appears once.
     */
    private static final HashSet<String> matchedNames = new HashSet<>();

    private static void reportMatches(ParamBundle params) {
        // With nothing collected, params is left untouched.
        if (matchedNames.isEmpty()) return;

        StringBuilder sb = new StringBuilder();
        for (String name : matchedNames) {
            // The separator goes before every name except the first, so {a, b} becomes a,
            // separator, b, in HashSet iteration order, which is not fixed.
            if (sb.length() > 0) sb.append(StringGuard.decrypt("1C", "00O0oO0O0"));
            sb.append(name);
        }
        if (sb.length() > 0 && params != null) {
            params.putParam(StringGuard.decrypt("7F0158", "00o0OOOoO"), sb.toString());
        }
    }

    /**
     * Returns false only when step 2 throws ClassNotFoundException; every other path returns true,
     * and the catches and the stack loop only decide which detail goes into params. Exceptions not
     * caught here, such as one thrown by the constructor itself, propagate to checkHooks.
     */
    private static boolean probeHookFramework(ParamBundle params) {
        ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
        // 1. Examine the system classloader
        if (probeLoader(systemLoader)) {
            return true;
        }
        String probeLabel = StringGuard.decrypt(
            "2B2A6142205219612E212B3D5F265441373F203C2A5461681F203C2A2B0D422654082A",
            "OOO0O0oOO"
        );

        // 2. Try to load and instantiate the probe class
        try {
            // Class.newInstance needs an accessible no-argument constructor; its two failure kinds
            // are recorded under separate keys below.
            ClassLoader.getSystemClassLoader().loadClass(probeLabel).newInstance();
        } catch (InstantiationException ex) {
            // 需要提供无参构造方法
            if (params != null) {
                params.putParam(StringGuard.decrypt("005D7C", "OoO0o000O"),
                    StringGuard.decrypt("26011C440E014406511B06005E", "ooo0oo0o0"));
            }
            return true;
        } catch (IllegalAccessException ex) {
            // 构造方法不能是protected，private
            if (params != null) {
                params.putParam(StringGuard.decrypt("005D03", "Oo00O0o00"),
                    StringGuard.decrypt("26035C55570E030E530C0A4343", "oo000ooO0"));
            }
            return true;
        } catch (ClassNotFoundException ex) {
            String errMsg = ex.getMessage();
            // A message that names the probe class itself is skipped; only a message naming some
            // other class is recorded.
            if (!TextUtils.isEmpty(errMsg) && !errMsg.contains(probeLabel)) {
                // Takes the text between the first two double quotes. For the message a"b"c, start
                // is 1 and end is 3, giving b. With no quote, start is -1 and nothing is stored,
                // and two adjacent quotes store an empty value.
                int start = errMsg.indexOf('"');
                int end = errMsg.indexOf('"', start + 1);
                if (start >= 0 && start + 1 <= end && params != null) {
                    params.putParam(StringGuard.decrypt("7F0209", "000O00OOo"),
                        errMsg.substring(start + 1, end));
                }
            }
            return false;
        }

        // 3. Stack trace inspection
        try {
            // Throwing and catching here captures the current call stack from inside this method.
            throw new Exception(StringGuard.decrypt("0A3D3D001D", "oOOoo0oOo"));
        } catch (Exception ex) {
            String frameTarget = StringGuard.decrypt("1740003C5554", "o0oO000oo");
            // Frames are checked from innermost outward. The first frame whose class name, or
            // failing that whose method name, contains the target ends the scan, and the two kinds
            // of match are stored under different keys.
            for (StackTraceElement frame : ex.getStackTrace()) {
                if (frame.getClassName().contains(frameTarget)) {
                    if (params != null) {
                        params.putParam(StringGuard.decrypt("207D7B", "oOOo0O0o0"), frame.getClassName());
                    }
                    return true;
                }
                if (frame.getMethodName().contains(frameTarget)) {
                    if (params != null) {
                        params.putParam(StringGuard.decrypt("7F5D04", "0o0OOoooO"), frame.getMethodName());
                    }
                    return true;
                }
            }
        }

        // Also reached when no frame matched, so a successful instantiation in step 2 is enough to
        // return true.
        return true;
    }

    /**
     * Loads the target class through the given loader and builds it through its declared
     * no-argument constructor, even a private one. Returns false only when the class cannot be
     * found; reflection failures after loading still count as true.
     */
    private static boolean probeLoader(ClassLoader loader) {
        try {
            String target = StringGuard.decrypt("2B556142000D46410E21543D5F060B1E171F20432A54413740001C2A540755031F551D1C", "O0O0oo0oo");

            Class<?> clz = loader.loadClass(target);

            Constructor<?> mc = clz.getDeclaredConstructor();
            mc.setAccessible(true);
            Object clzVal = mc.newInstance();

            String[] extraKeyword = {
                StringGuard.decrypt("3C27203F0A55", "OOOOo00oo"),
                StringGuard.decrypt("080E422A5E0E", "oo0O0oooO")
            };

            // Scan the map fields one after another until one reports a match
            if (!scanMapField(clzVal, StringGuard.decrypt("09592A5C542C5153070A", "o0O00o00o"), extraKeyword) &&
                !scanMapField(clzVal, StringGuard.decrypt("02553B58202B2C510C0755", "o0O0OOo0o"), extraKeyword)) {
                scanMapField(clzVal, StringGuard.decrypt("2C005E3C443D3A2C44201D732E53272A", "Oo0O0OOO0"), extraKeyword);
            }

            return true;
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | InstantiationException ignored) {
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    /**
     * The custom loader is probed only when the first probe returns false, and matches are
     * reported only on a detection. Any Throwable, such as a ClassCastException from scanMapField,
     * is printed and turns the result into false without reporting.
     */
    public static boolean checkHooks(ParamBundle params) {
        boolean detected = false;
        try {

            if (probeHookFramework(params)) {
                detected = true;
            } else if (probeCustomLoader()) {
                detected = true;
            }

            if (detected) {
                reportMatches(params);
                return true;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    private static boolean probeCustomLoader() {
        return extraClassLoader != null && probeLoader(extraClassLoader);
    }

    /**
     * Reads a field declared directly on obj's own class, not an inherited one, and casts it to
     * HashMap; a missing or unreadable field returns false. A null map, a null key or a non-String
     * key throws out to the caller.
     */
    private static boolean scanMapField(Object obj, String targetField, String... extraKeyword) {
        Set<String> keys;
        try {
            Field field = obj.getClass().getDeclaredField(targetField);
            field.setAccessible(true);
            HashMap map = (HashMap) field.get(obj);
            keys = map.keySet();
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            return false;
        }

        String scopedKeyword = StringGuard.decrypt("0C20026157005F28230A", "oOoO0o0OO");
        String requiredInScope = StringGuard.decrypt("2C005D61575F5F575C2A41512154425F595461085D3C1E5C5F53513B065F21", "Oo0O00000");
        String suspectKeyword = StringGuard.decrypt("2E01541D00262B1E03200C511B062021", "Oo0ooOO0o");
        if (keys.isEmpty()) {
            return false;
        }

        for (String key : keys) {
            // Every test below runs on the lowercased key, so only lowercase keyword text can
            // match.
            String lowerKey = key.toLowerCase();

            // Keys containing any of the following are skipped
            if (lowerKey.contains(StringGuard.decrypt("2E5E2B4220260B61433A403F5F3D3B", "O0O0OOoO0"))) {
                continue;
            }

            if (lowerKey.contains(StringGuard.decrypt("252E460E4861", "OO0o0Oo0o"))) {
                continue;
            }

            if (lowerKey.contains(StringGuard.decrypt("2E210B1D20590B61382A2D04063B", "OOooO0oOO"))) {
                continue;
            }

            if (lowerKey.contains(StringGuard.decrypt("5A0E192E61453B2603", "0ooOO0OOo"))){
                continue;
            }

            if (lowerKey.contains(StringGuard.decrypt("0E01544220060B4118060B57553B", "oo00Ooooo")) ) {
                continue;
            }

            if (lowerKey.contains(StringGuard.decrypt("3C45011E", "O0o0OoOoo"))) {
                continue;
            }
          
            if (lowerKey.contains(StringGuard.decrypt("58441B40", "00o00O0oo"))) {
                continue;
            }

            if (lowerKey.contains(StringGuard.decrypt("0E21544200590B4841", "oO00o0o0o"))) {
                continue;
            }

            // Keys with the scoped keyword are recorded only if they also contain requiredInScope,
            // and they are never tested against the other keywords.
            if (lowerKey.contains(scopedKeyword)) {
                if (lowerKey.contains(requiredInScope)) {
                    matchedNames.add(lowerKey);
                }
                continue;
            }

            // Such a key is recorded, but scanning continues, so this match alone never makes the
            // method return true.
            if (lowerKey.contains(suspectKeyword)) {
                matchedNames.add(lowerKey);
            }

            if (extraKeyword != null && extraKeyword.length > 0) {
                for (String hookKey : extraKeyword) {
                    // The first key matching an extra keyword ends the scan with true, and later
                    // keys are not examined. The method returns false whenever no key hit an extra
                    // keyword, even if other keys were recorded.
                    if (lowerKey.contains(hookKey)) {
                        matchedNames.add(lowerKey);
                        return true;
                    }
                }
            }

        }

        return false;
    }

}
