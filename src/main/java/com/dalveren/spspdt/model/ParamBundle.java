/*
 * Named group of string parameters under a fixed integer id; putParam drops any entry whose key or
 * value is null or empty, and a repeated key replaces its earlier value.
 */
package com.dalveren.spspdt.model;

import android.text.TextUtils;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.HashMap;

/**
 * 参数分组
 */
public class ParamBundle {

    @SPSerializedName("T13")
    private final int groupId;

    @SPSerializedName("T14")
    private final HashMap<String, String> params = new HashMap<>();

    public ParamBundle(int groupId) {
        this.groupId = groupId;
    }

    public void putParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Returns the live map, so entries put in through it skip the emptiness check in putParam.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
