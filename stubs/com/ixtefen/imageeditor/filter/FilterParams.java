package com.ixtefen.imageeditor.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the image editor library's stand-in (the library is in no file). A filter's settings by name (the rotate filter's "rotation", "flipX", "flipY").
 */
public class FilterParams {
    public final Map<String, Object> values = new HashMap<>();

    public FilterParams() {
    }

    /** A copy of another filter's settings. */
    public FilterParams(FilterParams other) {
        values.putAll(other.values);
    }
}
