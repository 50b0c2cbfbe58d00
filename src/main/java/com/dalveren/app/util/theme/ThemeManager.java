package com.dalveren.app.util.theme;

import android.content.Context;
import android.content.res.Resources;

/**
 * The app's theme helper, one instance for the process. Screens that draw under the status bar
 * read its height here.
 */
public class ThemeManager {
    private static ThemeManager instance;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /** The status bar's height in pixels, from the platform's dimension; 0 where it has none. */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
