package com.dalveren.af.security;

import com.dalveren.af.DebugLog;
import com.dalveren.af.StringDecryptor;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hook checks for the current process. Each positive check stores a label in detectedHook. The
 * last positive check overwrites it, and a negative check never clears it.
 */
public class HookDetector {
    private static HookDetector instance;

    public String detectedHook;

    /**
     * Compared in array order against the maps text, and the first marker found becomes
     * detectedHook.
     */
    private static String[] markers = {
            StringDecryptor.decrypt("2F061A051012", "wvuvuvuwv"),
            StringDecryptor.decrypt("0E051A041313", "vuuwvwwuw"),
            StringDecryptor.decrypt("050215040305170310", "vwwwwwvwu"),
    };

    public HookDetector() {

    }

    /**
     * Reads the private path list of a BaseDexClassLoader reflectively and checks the string
     * returned for each element. A path matches if it contains hookName either as given or
     * lowercased. Loaders of other types, and null loaders, give false. Throwable is caught, so
     * reflection errors return false, and so does a null hookName.
     */
    private boolean scanClassLoader(ClassLoader loader, String hookName) {
        if (loader == null) {
            return false;
        }
        try {
            if (loader instanceof BaseDexClassLoader) {
                Class<?> dexPathListClazz = Class.forName(StringDecryptor.decrypt("111719031C1D59060C060210185B32120D2514021D391C0503", "uvuuuvwuu"));
                Class<?> elementClazz = Class.forName(StringDecryptor.decrypt("12161A011E1C59060F0503131A5933120D2617031E3B1E040351331A121B121903", "vwvwwwwuv"));
                Method nativeMethod = elementClazz.getMethod(StringDecryptor.decrypt("01192603071C1B12", "uvuwuuuuu"));
                Field dexElementsField = dexPathListClazz.getDeclaredField(StringDecryptor.decrypt("12120D3019131A131B0204", "vwuuuvwvu"));
                dexElementsField.setAccessible(true);
                Field pathListField = BaseDexClassLoader.class.getDeclaredField(StringDecryptor.decrypt("0614031D3B1F0402", "vuwuwvwvu"));
                pathListField.setAccessible(true);
                Object dexPathList = pathListField.get(loader);
                Object[] dexElements = (Object[]) dexElementsField.get(dexPathList);
                for (Object elem : dexElements) {
                    String path = (String) nativeMethod.invoke(elem);
                    if (path != null && (path.contains(hookName) || path.contains(hookName.toLowerCase()))) {
                        StringDecryptor.decrypt("0E071A061013551213021216011013551F185613100D0516011E", "vwuuuwuvv");
                        DebugLog.log();
                        // The stored label is fixed and does not depend on which hookName matched.
                        detectedHook = StringDecryptor.decrypt("0F0618061012580516031E1B1C0602", "wvwuuvuuw");
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static HookDetector getInstance() {
        if (instance == null) {
            synchronized (HookDetector.class) {
                if (instance == null) {
                    instance = new HookDetector();
                }
            }
        }
        return instance;
    }
    /**
     * Lines are joined without a separator, so a marker can match across the end of one line and
     * the start of the next. The whole file is held in memory before the markers are checked.
     */
    public final boolean checkProcMaps() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(StringDecryptor.decrypt("59070419155A04121A10581B170606", "vwvvvuwwv")));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            for (String marker : markers) {
                if (sb.toString().contains(marker)) {
                    detectedHook = marker;
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
    /**
     * Checks four loaders in turn: the system loader, its parent, the loader of this class, and
     * that loader's parent. A null parent is handled by scanClassLoader returning false. The first
     * match ends the search.
     */
    public final boolean checkHookLibrary(String hookName) {
        try {
            ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
            if (scanClassLoader(systemLoader, hookName)) {
                return true;
            }

            ClassLoader parent = systemLoader.getParent();
            if (scanClassLoader(parent, hookName)) {
                return true;
            }

            ClassLoader appLoader = HookDetector.class.getClassLoader();
            if (scanClassLoader(appLoader, hookName)) {
                return true;
            }

            ClassLoader appParent = appLoader.getParent();
            if (scanClassLoader(appParent, hookName)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
    public final boolean hasXposedStackTrace() {
        try {
            // The exception is thrown only to capture the current call stack. Each frame's class
            // name is then compared with the target name, ignoring case.
            throw new Exception("");
        } catch (Exception e) {
            try {
                StackTraceElement[] elements = e.getStackTrace();
                for (StackTraceElement elem : elements) {
                    if (elem != null) {
                        String className = elem.getClassName();
                        if (className.equalsIgnoreCase(StringDecryptor.decrypt("12125B071A170358141813071A1C115B0E05190410115B2D051906131337071C111213",
                                "vwuuuuuvu"))) {
                            detectedHook = StringDecryptor.decrypt("060316141D0204171410", "uwwwvvvvw");
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
