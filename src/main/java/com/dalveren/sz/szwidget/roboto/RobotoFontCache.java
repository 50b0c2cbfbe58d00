package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The Roboto fonts downloaded into the app's files folder, loaded once each.
 */
public class RobotoFontCache {
    public static final String REGULAR = "Roboto-Regular.ttf";
    public static final String MEDIUM = "Roboto-Medium.ttf";
    public static final String BOLD = "Roboto-Bold.ttf";

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private RobotoFontCache() {
    }

    public static String getCacheDirPath(Context context) {
        return new File(context.getFilesDir(), "roboto_fonts").getPath();
    }

    /**
     * The named font, or null while it hasn't been downloaded.
     */
    public static synchronized Typeface get(Context context, String name) {
        Typeface typeface = CACHE.get(name);
        if (typeface == null) {
            File file = new File(getCacheDirPath(context), name);
            if (!file.isFile()) {
                return null;
            }
            try {
                typeface = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                return null;
            }
            CACHE.put(name, typeface);
        }
        return typeface;
    }
}
