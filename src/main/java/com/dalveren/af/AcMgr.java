/*
 * Produces signature maps and environment info by delegating to SignRequestBuilder and turning
 * failures into return values instead of exceptions. The String overloads convert the text to
 * bytes using a charset name decoded at runtime, then call the synchronized byte overloads; the
 * two byte overloads differ only in passing a timestamp and the flag true. Each signing path
 * returns either at most three entries from transferJson2Map or the fallback map from
 * generateDefaultSignInfo. getEnvInfo returns the cached fullEnvInfo, which is filled only through
 * setFullEnvInfo.
 */
package com.dalveren.af;

import android.content.Context;

import com.dalveren.af.der.StorageUtils;
import com.dalveren.af.security.EnvInfoTask;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AcMgr {

    /**
     * Lazily created shared instance; see getInstance.
     */
    private static AcMgr sInstance = null;
    /**
     * Only stored and read through setRunning and isRunning; nothing else in this class changes
     * it.
     */
    private boolean running = false;
    /**
     * Cached full environment info; while it is null or empty, getEnvInfo collects native info
     * again.
     */
    private String   fullEnvInfo;

    public AcMgr() {
    }

    public static Map<String, String> genSign(Context context, String secInfo, int extra, boolean writeLog) {
        try {
            // Catching Throwable covers an unsupported charset or a null secInfo; in either case
            // the fallback map is returned.
            return genSign(context, secInfo.getBytes(StringDecryptor.decrypt("2321305B4E", "vuvvvwwuv")), extra, writeLog);
        } catch (Throwable e) {
            return generateDefaultSignInfo(e.getMessage());
        }
    }

    /**
     * Being static synchronized, signing calls take the AcMgr class lock one at a time. This
     * overload passes 0 as the timestamp and false for the flag that the timestamp variant sets to
     * true.
     */
    public static synchronized Map<String, String> genSign(Context context, byte[] secInfo, int extra, boolean writeLog) {
        try {
        return transferJson2Map(SignRequestBuilder.generateSignJson(context, secInfo, extra, 0L, false, writeLog));
        } catch (Throwable e) {
            return generateDefaultSignInfo(e.getMessage());
        }
    }

    public static Map<String, String> genSignWithTimestamp(Context context, String secInfo, int extra, long timestamp, boolean writeLog) {
        try {
            return genSignWithTimestamp(context, secInfo.getBytes(StringDecryptor.decrypt("222133584D", "wuuuuwuuv")), extra, timestamp, writeLog);
        } catch (Throwable e) {
            return generateDefaultSignInfo(e.getMessage());

        }
    }

    public static synchronized Map<String, String> genSignWithTimestamp(Context context, byte[] secInfo, int extra, long timestamp, boolean writeLog) {
        try {
            return transferJson2Map(SignRequestBuilder.generateSignJson(context, secInfo, extra, timestamp, true, writeLog));
        } catch (Throwable e) {
            return generateDefaultSignInfo(e.getMessage());
        }
    }

    /**
     * Builds the fallback map of three entries whose keys and values are decoded constants, except
     * that the second value is the current time in seconds. If building it throws, null is
     * returned, so the genSign methods can also return null.
     */
    private static Map<String, String> generateDefaultSignInfo(String addInfo) {
        try {
            Hashtable<String, String> sigInfo;
            sigInfo = new Hashtable<String, String>();
            sigInfo.put(StringDecryptor.decrypt("2F5B2517055B3416161205055B26", "wvvvuvuuu"), StringDecryptor.decrypt("0705383841403230010111131C1F282A43410507391F1C0241231C25271A1A04051D2840381F22313C421A4A", "uwuuvwuwu"));
            // Integer division drops the milliseconds; for example, 5,500 ms becomes "5".
            sigInfo.put(StringDecryptor.decrypt("2F5A2614065B3715141204065822", "wwuuvvvvw"), String.valueOf(System.currentTimeMillis() / 1000L));
            sigInfo.put(StringDecryptor.decrypt("2D582414055B3415151006045833", "uuwuuvuvv"), StringDecryptor.decrypt("445847410A4446450B47584558460913174F44454147454C144E444115174F4F144612414D134C4743421247474714104643144E464E114047411541150A4E454609474643", "uvuvvuwvw"));
            return sigInfo;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Creates the instance on first use, checking again inside the class lock so that two threads
     * racing here build only one.
     */
    public static AcMgr getInstance() {
        if (sInstance == null)
            synchronized (AcMgr.class) {
                if (sInstance == null)
                    sInstance = new AcMgr();
            }

        return sInstance;
    }

    /**
     * Parses the JSON and copies each key and its string value, stopping once three entries are
     * held; which three are kept depends on the iteration order of keys(). If parsing or reading
     * fails, the entries copied so far are returned, so the result is never null but may be empty.
     */
    private static Map<String, String> transferJson2Map(String json) {
        Hashtable<String, String> hashtable;
        hashtable = new Hashtable<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                String value = jsonObject.getString(key);
                new StringBuilder().append(StringDecryptor.decrypt("12170317251C1019551D130E4C56", "vvwvvuwwu")).append(key)
                        .append(StringDecryptor.decrypt("595700161B03134F56", "uwvwwvvuv")).append(value);
                SignConstants.defaultCode();
                hashtable.put(key, value);
                // at most three entries are taken
                if (hashtable.size() >= 3) {
                    break;
                }
            }
        } catch (Exception ignored) {

        }
        return hashtable;
    }

    /**
     * Returns the cached info when it is non-empty. Otherwise it collects native info at once,
     * starts an EnvInfoTask through execute(), and returns the native result. On any Throwable it
     * returns the exception's message, which may be null.
     */
    public synchronized String getEnvInfo(Context context) {
        try {
            if (fullEnvInfo != null && fullEnvInfo.length() > 0) {
                return fullEnvInfo;
            }
            String ret = getNativeEnvInfo(context, true);
            EnvInfoTask task = new EnvInfoTask(context);
            task.execute();
            return ret;
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public synchronized String getNativeEnvInfo(Context context, boolean enable) {
        try {
            // The collected info passes through StorageUtils.truncate before it is returned;
            // errors become the exception message.
            return StorageUtils.truncate(SignRequestBuilder.collectEnvInfo(context, enable));
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * A non-empty value set here makes later getEnvInfo calls return it without collecting again.
     */
    public void setFullEnvInfo(String fullEnvInfo) {
        this.fullEnvInfo = fullEnvInfo;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
