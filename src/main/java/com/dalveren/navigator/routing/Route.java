/*
 * Parses a URL string into a route type, a path and JSON params taken from the query. http and
 * https URLs are kept whole as type 3 with empty params. Otherwise a leading "native"/"n" or
 * "react-native"/"rn" segment selects type 0 or 1 and is dropped from the path, while any other
 * first segment leaves type -1. An exception during parsing marks the route invalid, and isValid
 * also rejects type -1.
 */
package com.dalveren.navigator.routing;

import android.net.Uri;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

public class Route {
    public String url;
    /**
     * The type is also 3 for http(s) URLs and -1 when no mode segment is recognized.
     */
    public int type; // 0: native, 1: react native
    public String path;
    public boolean valid;
    public JsonObject params;

    public String getPath() {
        return path;
    }

    public Route(String url) {
        this.url = url;
        try {
            Uri uri = Uri.parse(url);
            // The scheme check is exact, so an upper-case "HTTP" falls through to segment parsing.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                this.type = 3;
                this.params = new JsonObject();
                this.path = url;
                this.valid = true;
                return;
            }
            type = -1;
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 2) {
                String mode = segments.get(0);
                if ("native".equals(mode) || "n".equals(mode)) {
                    this.type = 0;
                } else if ("react-native".equals(mode) || "rn".equals(mode)) {
                    this.type = 1;
                }
            }
            int i = type == -1 ? 0 : 1;
            StringBuilder builder = new StringBuilder();
            for (; i < segments.size(); ++i) {
                builder.append(segments.get(i));
                if (i < segments.size() - 1) {
                    builder.append("/");
                }
            }
            this.path = builder.toString();
            this.params = parseParams(uri);
            this.valid = true;
        } catch (Exception e) {
            // If the exception comes before they are set, path and params stay null.
            this.valid = false;
        }
    }

    public boolean isValid() {
        return this.valid && this.type != -1;
    }

    /**
     * Builds a flat JSON object from the query; for a repeated key, getQueryParameter yields its
     * first value.
     */
    public final JsonObject parseParams(Uri uri) {
        JsonObject builder = new JsonObject();
        Set<String> set = uri.getQueryParameterNames();
        if (set != null) {
            for (String key : set) {
                String rawValue = uri.getQueryParameter(key);
                boolean handled = false;
                // A two-character suffix starting with "." types the value (".d", ".i", ".b");
                // any other such suffix is stripped and the value kept as a string.
                if (key.length() > 2) {
                    String suffix = key.substring(key.length() - 2);
                    String valueKey = key.substring(0, key.length() - 2);
                    if (suffix.startsWith(".")) {
                        switch (suffix) {
                            // For "price.d=2.5" the property is "price" with the number 2.5; a
                            // missing or non-numeric value fails the parse and is kept under the
                            // full key.
                            case ".d": {
                                try {
                                    builder.addProperty(valueKey, Double.parseDouble(rawValue));
                                    handled = true;
                                } catch (Exception e) {
                                }
                                break;
                            }
                            // For example, "age.i=42" stores "age" as 42, while "age.i=x" fails
                            // both parses and is stored under "age.i" as the string "x".
                            case ".i": {
                                try {
                                    builder.addProperty(valueKey, Integer.parseInt(rawValue));
                                    handled = true;
                                } catch (Exception e) {
                                    try {
                                        // Values too large for an int, such as "3000000000", are
                                        // retried as a long.
                                        builder.addProperty(valueKey, Long.parseLong(rawValue));
                                        handled = true;
                                    } catch (Exception e1) {
                                    }
                                }
                                break;
                            }
                            case ".b": {
                                try {
                                    // parseBoolean never throws; anything but "true" in any letter
                                    // case, a missing value included, gives false, so ".b" keys
                                    // are always handled.
                                    builder.addProperty(valueKey, Boolean.parseBoolean(rawValue));
                                    handled = true;
                                } catch (Exception e) {
                                }
                                break;
                            }
                            default: {
                                // For example, "name.s=x" becomes "name": "x".
                                builder.addProperty(valueKey, rawValue);
                                handled = true;
                            }
                        }
                    }
                }
                // This branch covers keys of two characters or fewer, keys without a dot suffix,
                // and failed ".d" or ".i" parses, all stored as strings under the full key.
                if (!handled) {
                    builder.addProperty(key, rawValue);
                }
            }
        }
        return builder;
    }
}
