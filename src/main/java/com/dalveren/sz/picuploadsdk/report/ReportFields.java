/*
 * A typed key-value store for report values. Strings, longs and floats live in separate sparse
 * arrays, so one key number can name a string and a long without clashing. Numeric getters fall
 * back to 0, and strings fall back to an empty string.
 */
package com.dalveren.sz.picuploadsdk.report;

import android.util.SparseArray;

public class ReportFields {
    public static final int FIELD_UID = 0;
    public static final int FILED_DEVICE_ID = 0;
    public static final int FIELD_NETWORK = 2;
    public static final int FILED_APP_NAME = 0;
    public static final int FIELD_DEVICE_MODEL = 1;
    public static final int FIELD_OS = 1;
    public static final int FILED_OS_VER = 2;
    public static final int FIELD_APP_FLAVOR = 3;
    public static final int FIELD_IP = 4;
    public static final int FIELD_APP_REGION = 5;
    public static final int FILED_UA = 6;
    public static final int FIELD_SDK_VER = 7;
    public static final int FIELD_TIMESTAMP = 3;
    public static final int FIELD_ADJUST_TIMESTAMP = 4;
    public static final int FIELD_SCENE_ID = 5;
    public static final int FIELD_CLIENT_BIZ = 6;
    public static final int FILED_JSON_EXTEND = 8;
    public static final int FIELD_BIZ = 25;

    /**
     * There are no put methods for strings or floats, so callers write to these arrays directly.
     */
    public SparseArray<String> strings = new SparseArray();
    public SparseArray<Long> longs = new SparseArray();
    public SparseArray<Float> floats = new SparseArray();

    public ReportFields() {
    }

    public String getString(int key) {
        return strings.get(key, "");
    }

    public void putInt(int key, int value) {
        longs.put(key, (long) value);
    }

    public void putLong(int key, long value) {
        longs.put(key, value);
    }

    /**
     * The stored long is cast to int, so large values wrap: 5000000000 reads back as 705032704.
     */
    public int getInt(int key) {
        return (int) getLong(key);
    }

    public long getLong(int key) {
        return longs.get(key, 0L);
    }

    // The sizes are not used.
    public ReportFields(int stringCapacity, int numberCapacity) {
    }
}
