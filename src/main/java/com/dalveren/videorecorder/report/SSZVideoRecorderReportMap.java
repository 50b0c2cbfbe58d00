package com.dalveren.videorecorder.report;

import android.util.SparseArray;

/**
 * The header values shared by every media report, in numbered slots: strings (0 device id,
 * 1 device model, 2 OS version, 3 client version, 4 client IP, 5 country, 6 user agent, 7 SDK
 * version), numbers (0 user id, 1 OS, 2 network, 5 SDK type, 6 data source type).
 */
public class SSZVideoRecorderReportMap {
    public final SparseArray<String> strings = new SparseArray<>();
    public final SparseArray<Long> numbers = new SparseArray<>();

    public void putString(int key, String value) {
        strings.put(key, value);
    }

    public void putLong(int key, long value) {
        numbers.put(key, value);
    }

    public void putInteger(int key, int value) {
        numbers.put(key, (long) value);
    }

    public String getString(int key) {
        String value = strings.get(key);
        return value != null ? value : "";
    }

    public long getLong(int key) {
        Long value = numbers.get(key);
        return value != null ? value : 0L;
    }

    public int getInteger(int key) {
        return (int) getLong(key);
    }
}
