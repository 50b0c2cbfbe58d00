package com.dalveren.sz.mediasdk.mediautils.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;

/**
 * Measures the screen's cutout for the SDK's pages: register when the page is created (it lays
 * the window out into the cutout unless the page disables that), refresh when the window gains
 * focus, when the insets are known.
 */
public final class NotchManager {

    private static final String TAG = "NotchManager";
    private static final NotchManager INSTANCE = new NotchManager();

    private NotchManager() {
    }

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the page's window up for its cutout mode and tells it the measures once its views are
     * set: pages register before they find their views (the transition effects page), so the
     * measures go out from the window's queue.
     */
    public void register(final Activity activity, final NotchListener listener) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28 && listener != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = listener.isNotchAdaptDisabled()
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
        activity.getWindow().getDecorView().post(() -> refresh(activity, listener));
    }

    /** Measures again (once the window is attached its insets are known) and tells the page. */
    public void refresh(Activity activity, NotchListener listener) {
        if (activity == null) {
            return;
        }
        NotchInfo info = measure(activity);
        FeatureToggle2.logInfo(TAG, "refresh: " + activity.getClass().getSimpleName() + " " + info);
        if (listener != null) {
            listener.adaptNotchLayout(info);
        }
    }

    public static NotchInfo measure(Activity activity) {
        NotchInfo info = new NotchInfo();
        info.statusBarHeight = FeatureToggle2.getStatusBarHeight(activity);
        if (Build.VERSION.SDK_INT >= 28) {
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            if (cutout != null && cutout.getSafeInsetTop() > 0) {
                info.hasNotch = true;
                info.notchHeight = cutout.getSafeInsetTop();
            }
        }
        info.notchMarginTop = info.hasNotch ? Math.max(info.notchHeight, info.statusBarHeight) : 0;
        return info;
    }

    /** Lets the page use the whole screen: the status bar is hidden. */
    public static void hideStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
