package com.dalveren.af.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.dalveren.af.StringDecryptor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

public class EnvChecker {
    public int counter = 0;

    private static EnvChecker instance = null;

    /**
     * Lazy singleton using double-checked locking.
     */
    public static EnvChecker getInstance() {
        if (instance == null) {
            synchronized (EnvChecker.class) {
                if (instance == null) {
                    instance = new EnvChecker();
                }
            }
        }
        return instance;
    }

    /***
     * thang dang o trang thai debugging
     * @return tra ve true doi thang do la debuggable
     */
    public static boolean isDebuggable(Context context) {
        try {
            return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads a class and a one-string-argument method by reflection, then calls it with a fixed
     * key. Returns true only when the result equals the expected value. A missing class or method,
     * or a null result, gives false.
     */
    public static boolean isPropertyMatched() {
        try {
            ClassLoader cl = Context.class.getClassLoader();
            Class<?> loadedClass = cl.loadClass(StringDecryptor.decrypt("16181105191C1358190458260E0501121B260519051204011E1305", "wvuwvuwvv"));

            //Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class};
            Method getter = loadedClass.getMethod(StringDecryptor.decrypt("121201", "uwuuwwuwu"), paramTypes);
            getter.setAccessible(true);

            //Parameters
            Object[] params = {StringDecryptor.decrypt("04185813121502101217151A12", "vwvwwwwwu")};
            String value = (String) getter.invoke(loadedClass, params);
            return value.equals(StringDecryptor.decrypt("47", "vvuvwuwwu"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gets a system service by reflection on the given context and returns a boolean read from it.
     * Any failure returns false, including a null result that cannot be unboxed.
     */
    public static boolean isSystemFlagSet(Context context) {
        try {
            Class targetClass = Class.forName(StringDecryptor.decrypt("161B11071A1E115814181B01101B035B35181901100D01", "wuuuuwuvw"));
            Method serviceGetter = targetClass.getDeclaredMethod(StringDecryptor.decrypt("101302240E06021018241304011E1613", "wvvwwuvuu"), String.class);
            Object service = serviceGetter.invoke(context, StringDecryptor.decrypt("1414161204061C151C191E010E", "uwuwwuuwu"));
            Class serviceClass = service.getClass();
            Method stateGetter = serviceClass.getDeclaredMethod(StringDecryptor.decrypt("1C0430191715191212", "uwuwvwuwv"));
            return (Boolean) stateGetter.invoke(service);
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Reads a text file line by line. Returns true as soon as a line with the prefix has a value
     * other than the expected one. A missing or unreadable file gives false.
     */
    public static boolean isStatusValueSet() {
        try {
            BufferedReader buffer = new BufferedReader(new FileReader(StringDecryptor.decrypt("5906071A155905121B1059060117020304", "vvuuvvvww")));
            String line;
            while ((line = buffer.readLine()) != null) {
                if (line.startsWith(StringDecryptor.decrypt("220416161307251F114C", "vvwuvuuvu"))) {
                    // The value is everything after the first ten characters, with whitespace
                    // trimmed.
                    String value = line.substring(10).trim();
                    // a matching line with the expected value does not end the scan
                    if (!value.equals(StringDecryptor.decrypt("45", "uwwwwuwwu"))) {
                        buffer.close();
                        return true;
                    }
                }
            }
            buffer.close();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A missing setting defaults to 0, so only a stored positive value reports true.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt("1713152A13181715191313", "vwwuvvvwu"), 0) > 0;
        } catch (Exception e) {
        }
        return false;
    }

}
