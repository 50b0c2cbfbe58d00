/*
 * Collects HTTP headers as a map from each name to a list of values. HeaderBuilder fills a HashMap
 * through addHeader, which appends, or setHeader, which replaces. build wraps that same map in a
 * HeaderMap without copying it, so later builder calls also change every HeaderMap built from it.
 */
package com.dalveren.spspdt.net.form;

import com.dalveren.sdk.spspdt.StringGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderMap {
    private Map<String, List<String>> headers;

    private HeaderMap(HeaderBuilder headerBuilder) {
        headers = HeaderBuilder.headersOf(headerBuilder);
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeader(String key, String value) {
        // Replaces any earlier values with a one-element list; unlike addHeader, neither the key
        // nor the value is checked for null.
        headers.remove(key);
        List<String> listValue = new ArrayList<String>();
        listValue.add(value);
        headers.put(key, listValue);
    }

    public void setHeaders(Map<String, List<String>> map) {
        // Adopts the caller's map as is, so the map must be mutable if setHeader is called
        // afterwards.
        headers = map;
    }

    public static final class HeaderBuilder {
        private final Map<String, List<String>> headers;

        private void validateHeader(String key, String value) {
            if (key == null) {
                throw new NullPointerException(StringGuard.decrypt("010E22554F2C2E214F01003B100D2A6F211A0303", "ooO0oOOOo"));
            } else if (value == null) {
                throw new NullPointerException(StringGuard.decrypt("192E5C3A5510530E014F215F3B1052554F011A235C", "oO0O000oo"));
            } else {
                return;
            }
        }

        public static Map headersOf(HeaderBuilder headerBuilder) {
            Map headers = headerBuilder.headers;
            return headers;
        }

        {

            headers = new HashMap<String, List<String>>();
        }

        public HeaderMap build() {
            return new HeaderMap(this);
        }

        public HeaderBuilder setHeader(String key, String value) {
            headers.remove(key);
            List<String> listValue = new ArrayList<String>();
            listValue.add(value);
            headers.put(key, listValue);
            return this;
        }

        public HeaderBuilder addHeader(String key, String value) {
            validateHeader(key, value);
            // Example: addHeader("A","1") then addHeader("A","2") gives A → [1, 2]; a later
            // setHeader("A","3") leaves only [3].
            if (headers.containsKey(key)) {
                // A key that is present but mapped to null gets a fresh list before the append.
                if (headers.get(key) == null)
                    headers.put(key, new ArrayList<String>());
                headers.get(key).add(value);
            } else {
                List<String> listValue = new ArrayList<String>();
                listValue.add(value);
                headers.put(key, listValue);
            }
            return this;
        }
    }
}
