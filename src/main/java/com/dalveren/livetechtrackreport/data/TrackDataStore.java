/*
 * Holds header fields in two int-keyed maps, one for strings and one for numbers. Ints are widened
 * to long on write and narrowed back on read.
 */
package com.dalveren.livetechtrackreport.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用户，设备等信息存储
 */
public class TrackDataStore {
    public SparseArray<String> stringValues;
    public SparseArray<Long> longValues;

    public TrackDataStore(int stringsCapacity, int longValuesCapacity) {
        stringValues = new SparseArray<>(stringsCapacity);
        longValues = new SparseArray<>(longValuesCapacity);
        Collections.synchronizedList(new ArrayList<>());
    }

    public int getIntValue(int key) {
        // An absent key reads as 0. A stored long outside int range is truncated by the cast; for
        // example, 4294967297L reads back as 1.
        return (int) (long) longValues.get(key, 0L);
    }

    public String getStringValue(int key) {
        // A missing key yields "" rather than null, so header builders never receive a null string
        // from this store.
        return  stringValues.get(key, "");
    }

    public void putIntValue(int key, int value) {
        longValues.put(key, (long) value);
    }

    public void putLongValue(int key, long value) {
        longValues.put(key, value);
    }
}
