/*
 * Gathers request parameters as text values and files, each keyed by a new ParamKey object in an
 * identity map. Numbers and booleans become text through String.valueOf, and the file map stays
 * null until the first putFile.
 */
package com.dalveren.spspdt.net.form;

import java.io.File;
import java.util.IdentityHashMap;

public final class RequestParams {

    private IdentityHashMap<ParamKey, String> strings;
    private IdentityHashMap<ParamKey, File> files;

    public RequestParams() {
        // Because every put creates a new key, identity never matches, so putString("a","1") then
        // putString("a","2") keeps two entries named a instead of replacing the first.
        this.strings = new IdentityHashMap<ParamKey, String>();
    }

    public RequestParams putBoolean(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }

    public RequestParams putFile(String key, File value) {
        // The map is created before the existence check, so a call with a missing file still makes
        // getFiles non-null while adding no entry.
        if (this.files == null) {
            this.files = new IdentityHashMap<ParamKey, File>();
        }

        if (!value.exists()) {
            return this;
        }

        this.files.put(new ParamKey(key), value);
        return this;
    }

    public RequestParams putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    public RequestParams putFilePath(String key, String value) {
        return putFile(key, new File(value));
    }

    public RequestParams putFloat(String key, float value) {
        return putString(key, String.valueOf(value));
    }

    public RequestParams putString(String key, String value) {
        this.strings.put(new ParamKey(key), value);
        return this;
    }

    public RequestParams putLong(String key, long value) {
        return putString(key, String.valueOf(value));
    }

    public IdentityHashMap<ParamKey, File> getFiles() {
        return this.files;
    }

    public RequestParams putDouble(String key, double value) {
        return putString(key, String.valueOf(value));
    }

    public RequestParams putByte(String key, byte value) {
        return putString(key, String.valueOf(value));
    }

    public IdentityHashMap<ParamKey, String> getStrings() {
        return this.strings;
    }

    /**
     * As an inner, non-static class, each key holds a reference to its enclosing RequestParams,
     * and its name can be changed through setName.
     */
    public class ParamKey {
        private String name;

        public ParamKey(String key) {
            this.name = key;
        }

        public void setName(String key) {
            this.name = key;
        }

        public String getName() {
            return this.name;
        }
    }
}
