package com.dalveren.app.util.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.dalveren.app.ui.actionbar.ActionBarDelegate;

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

    /**
     * Colours the bar for the campaign theme: theme type 1 puts white icons and title on the
     * theme's background image; any other type keeps the bar's own colours.
     */
    public void adjustActionBar(Context context, ActionBarDelegate actionView, int themeType) {
        if (themeType == 1) {
            if (actionView.titleView != null) {
                actionView.titleView.setTextColor(Color.WHITE);
            }
            if (actionView.backView != null) {
                actionView.backView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        } else if (actionView.backView != null) {
            actionView.backView.clearColorFilter();
        }
    }
}
