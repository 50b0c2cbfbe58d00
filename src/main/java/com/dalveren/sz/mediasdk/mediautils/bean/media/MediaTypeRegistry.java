/*
 * Process-wide static map from string keys to integer types; getType returns null for a key never
 * put, and putType replaces an existing value.
 */
package com.dalveren.sz.mediasdk.mediautils.bean.media;

import java.util.HashMap;
import java.util.Map;

public class MediaTypeRegistry {
    public static final Map<String, Integer> typeMap = new HashMap();

    public static Integer getType(String key){
        return typeMap.get(key);
    }

    public static void putType(String key, int value){
        typeMap.put(key, value);
    }
}
