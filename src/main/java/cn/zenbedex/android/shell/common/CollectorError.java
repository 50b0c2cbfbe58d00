package cn.zenbedex.android.shell.common;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The errors of the current collection, one per type; the report carries their codes and messages.
 */
public class CollectorError {

    public enum TYPE {
        ERROR_SHORT_INTERVAL(1001),
        ERROR_PROFILE_DELAY(1002),
        ERROR_ALWAYS_DEMOTION(1003),
        ERROR_DEMOTION_JSON(1004),
        ERROR_JSONERROR(1005),
        ERROR_PROFILE_FAILED(1006);

        public final int code;

        TYPE(int code) {
            this.code = code;
        }
    }

    private static final Map<TYPE, String> errors = new LinkedHashMap<>();

    public static synchronized void addError(TYPE type, String msg) {
        errors.put(type, msg == null ? "" : msg);
    }

    public static void addError(TYPE type, JSONObject msg) {
        addError(type, msg == null ? null : msg.toString());
    }

    public static synchronized void remove(TYPE type) {
        errors.remove(type);
    }

    /**
     * The codes of the recorded errors, comma separated, in the order they were added.
     */
    public static synchronized String getErrorCode() {
        StringBuilder sb = new StringBuilder();
        for (TYPE type : errors.keySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(type.code);
        }
        return sb.toString();
    }

    /**
     * The recorded messages as a JSON object keyed by code.
     */
    public static synchronized String getErrorMsg() {
        JSONObject json = new JSONObject();
        for (Map.Entry<TYPE, String> entry : errors.entrySet()) {
            try {
                json.put(String.valueOf(entry.getKey().code), entry.getValue());
            } catch (JSONException e) {
            }
        }
        return json.toString();
    }

    /**
     * Describes a caught throwable: its class, message and the first frames of its stack.
     */
    public static JSONObject catchErr(Throwable t) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", t.getClass().getName());
            json.put("msg", String.valueOf(t.getMessage()));
            StringBuilder stack = new StringBuilder();
            StackTraceElement[] frames = t.getStackTrace();
            for (int i = 0; i < frames.length && i < 5; i++) {
                stack.append(frames[i]).append('\n');
            }
            json.put("stack", stack.toString());
        } catch (JSONException e) {
        }
        return json;
    }
}
