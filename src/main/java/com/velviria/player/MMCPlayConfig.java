package com.velviria.player;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value options for one data source; MMCPlayerNative flattens map() into arrays for native
 * code.
 */
public class MMCPlayConfig {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public MMCPlayConfig put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> map() {
        return params;
    }
}
