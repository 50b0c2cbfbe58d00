package com.dalveren.shopeenetwork.common.http;

import java.util.Locale;

/**
 * A content type such as "application/json; charset=utf-8", kept as given.
 */
public final class MediaType2 {
    private final String value;
    public final String type;
    public final String subtype;

    private MediaType2(String value, String type, String subtype) {
        this.value = value;
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * Null when the text is not of the form type/subtype[; parameters].
     */
    public static MediaType2 parse(String value) {
        if (value == null) {
            return null;
        }
        String main = value.split(";", 2)[0].trim();
        int slash = main.indexOf('/');
        if (slash <= 0 || slash == main.length() - 1) {
            return null;
        }
        return new MediaType2(value, main.substring(0, slash).toLowerCase(Locale.US),
                main.substring(slash + 1).toLowerCase(Locale.US));
    }

    @Override
    public String toString() {
        return value;
    }
}
