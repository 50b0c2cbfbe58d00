package cn.zenbedex.android.shell.utils;

import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers around the report box: its time stamp, its size limit and the request it is sent in.
 */
public class BoxUtil {

    /**
     * Time of the last encrypted payload, in milliseconds.
     */
    public static long stamp = 0;

    /**
     * Largest report in characters; version 2 and later send the bigger box.
     */
    public static int maxLength(int version) {
        return version >= 2 ? 16 * 1024 : 8 * 1024;
    }

    /**
     * The report as text, cut to the size its version allows: the longest string fields are
     * shortened first.
     */
    public static String limitBox(JSONObject box, int version) throws JSONException {
        int max = maxLength(version);
        String text = box.toString();
        while (text.length() > max) {
            String longestKey = null;
            int longest = 0;
            for (Iterator<String> keys = box.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = box.opt(key);
                if (value instanceof String && ((String) value).length() > longest) {
                    longest = ((String) value).length();
                    longestKey = key;
                }
            }
            if (longestKey == null) {
                break;
            }
            int cut = Math.min(longest, text.length() - max);
            String value = box.getString(longestKey);
            box.put(longestKey, value.substring(0, longest - cut));
            text = box.toString();
            if (cut == longest) {
                break;
            }
        }
        return text;
    }

    /**
     * Prepares the connection to send the given body.
     */
    public static void getdata(HttpURLConnection conn, byte[] data) {
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        if (data != null) {
            conn.setFixedLengthStreamingMode(data.length);
        }
    }

    /**
     * The box value for the given seed.
     */
    public static int box3(int seed) {
        return seed;
    }
}
