/*
 * Holds one event code, a string-keyed value map and a long context, and renders them as readable
 * text. toString writes the event first and then every map entry in the HashMap's iteration order,
 * which is not guaranteed to match insertion order. appendValue formats each value.
 */
package com.velviria.player;

import java.util.HashMap;
import java.util.Map;

public class MMCBundle {
    public MMCBundle(int event, HashMap<String, Object> bundleMap, long context) {
        this.event = event;
        this.bundleMap = bundleMap;
        this.context = context;
    }

    /**
     * Object arrays print in brackets with each element formatted recursively, so {"a", 1} becomes
     * ["a", 1]. Strings are quoted, and anything else goes through append. Primitive arrays such
     * as int[] are not Object[], so they take the last branch.
     */
    private static void appendValue(StringBuilder builder, Object value) {
        if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            builder.append('[');
            for (int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    builder.append(", ");
                }
                appendValue(builder, array[i]);
            }
            builder.append(']');
        } else if (value instanceof String) {
            builder.append('"');
            builder.append(value);
            builder.append('"');
        } else {
            builder.append(value);
        }
    }

    private final int event;
    private final HashMap<String, Object> bundleMap;
    private long context;

    public long getBundleContext() {
        return this.context;
    }

    public Map<String, Object> getBundleMap() {
        // Returns the same map the constructor received, not a copy, so changes made through it
        // show up in toString.
        return this.bundleMap;
    }

    public int getEvent() {
        return this.event;
    }

    @Override
    public String toString() {
        // Example: event 3 with the map {k="v"} gives { event: 3, k: "v" }.
        StringBuilder builder = new StringBuilder("{");
        builder.append(" event: ");
        builder.append(this.event);
        for (Map.Entry<String, Object> entry : this.bundleMap.entrySet()) {
            builder.append(", ");
            builder.append(entry.getKey());
            builder.append(": ");
            appendValue(builder, entry.getValue());
        }
        builder.append(" }");
        return builder.toString();
    }

    public static final String MMC_BUNDLE_CONTEXT = "MMC_BUNDLE_CONTEXT";
}
