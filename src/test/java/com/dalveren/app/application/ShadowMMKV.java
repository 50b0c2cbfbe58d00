package com.dalveren.app.application;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Test-side stand-in for MMKV's native library (libmmkv), which can't load on the JVM: the
 * library's own Java class runs (robolectric.properties instruments com.tencent.mmkv and names
 * this shadow), and its native calls keep each store's values in memory, one map per store id.
 * The app's data stores are MMKV's (DataStoreInitTask, DataStoreFactory); the tree holds no other.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    private static final Map<String, Long> HANDLES = new ConcurrentHashMap<>();
    private static final Map<Long, String> IDS = new ConcurrentHashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    @RealObject
    private MMKV realMMKV;

    /**
     * Empties every store, as a new process finds them. A store id keeps its handle, so a store
     * object that the app kept from an earlier test reads the same values as a new one. Robolectric
     * calls no resetter of a shadow named in robolectric.properties: TestApplication does.
     */
    @Resetter
    public static void reset() {
        STORES.clear();
    }

    private static long handleOf(String mmapID) {
        return HANDLES.computeIfAbsent(mmapID, id -> {
            long handle = NEXT_HANDLE.getAndIncrement();
            IDS.put(handle, id);
            return handle;
        });
    }

    private static Map<String, Object> store(long handle) {
        return STORES.computeIfAbsent(handle, h -> new ConcurrentHashMap<>());
    }

    private Map<String, Object> store() {
        return store(ReflectionHelpers.<Long>getField(realMMKV, "nativeHandle"));
    }

    private static <T> T read(long handle, String key, Class<T> type, T defaultValue) {
        Object value = key == null ? null : store(handle).get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private static boolean write(long handle, String key, Object value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean wantLogReDirecting) {
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        return handleOf(mmapID);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return handleOf(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handleOf("mmkv.default");
    }

    @Implementation
    protected static long getMMKVWithAshmemFD(String mmapID, int fd, int metaFD, String cryptKey) {
        return handleOf(mmapID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected String mmapID() {
        return IDS.get(ReflectionHelpers.<Long>getField(realMMKV, "nativeHandle"));
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return write(handle, key, value);
    }

    @Implementation
    protected boolean encodeBool_2(long handle, String key, boolean value, int expireDuration) {
        return write(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return read(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return write(handle, key, value);
    }

    @Implementation
    protected boolean encodeInt_2(long handle, String key, int value, int expireDuration) {
        return write(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Number value = read(handle, key, Number.class, null);
        return value == null ? defaultValue : value.intValue();
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return write(handle, key, value);
    }

    @Implementation
    protected boolean encodeLong_2(long handle, String key, long value, int expireDuration) {
        return write(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Number value = read(handle, key, Number.class, null);
        return value == null ? defaultValue : value.longValue();
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return write(handle, key, value);
    }

    @Implementation
    protected boolean encodeFloat_2(long handle, String key, float value, int expireDuration) {
        return write(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        Number value = read(handle, key, Number.class, null);
        return value == null ? defaultValue : value.floatValue();
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return write(handle, key, value);
    }

    @Implementation
    protected boolean encodeDouble_2(long handle, String key, double value, int expireDuration) {
        return write(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        Number value = read(handle, key, Number.class, null);
        return value == null ? defaultValue : value.doubleValue();
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return write(handle, key, value);
    }

    @Implementation
    protected boolean encodeString_2(long handle, String key, String value, int expireDuration) {
        return write(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return read(handle, key, String.class, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return write(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected boolean encodeSet_2(long handle, String key, String[] value, int expireDuration) {
        return encodeSet(handle, key, value);
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        String[] value = read(handle, key, String[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return write(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected boolean encodeBytes_2(long handle, String key, byte[] value, int expireDuration) {
        return encodeBytes(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = read(handle, key, byte[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return key != null && store(handle).containsKey(key);
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        return store(handle).keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        return store(handle).size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        if (key != null) {
            store(handle).remove(key);
        }
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        Set<String> removed = new HashSet<>();
        for (String key : keys) {
            if (key != null) {
                removed.add(key);
            }
        }
        store().keySet().removeAll(removed);
    }

    @Implementation
    protected void clearAll() {
        store().clear();
    }

    @Implementation
    protected void clearAllWithKeepingSpace() {
        store().clear();
    }
}
