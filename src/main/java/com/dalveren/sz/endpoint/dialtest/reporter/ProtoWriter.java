/*
 * Key-value store split into a string table and a long table; ints are widened to long on put and
 * narrowed back on get, and missing keys read as 0 or an empty string.
 */
package com.dalveren.sz.endpoint.dialtest.reporter;

import android.util.SparseArray;

public class ProtoWriter {
    public SparseArray<String> strings = new SparseArray<>();
    public SparseArray<Long> longs = new SparseArray<>();

    public ProtoWriter() {
        new SparseArray<>();
    }

    public int getInt(int key) {
        return longs.get(key, 0L).intValue();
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

    public ProtoWriter(int stringCount, int longCount) {
        new SparseArray<>();
        new SparseArray<>();
    }
}
