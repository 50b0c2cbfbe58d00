/*
 * Shows toasts from any thread by posting a runnable to ThreadHelper's handler. On the handler's
 * thread the runnable logs the text and shows either a DesignToast or a short platform Toast. The
 * choice comes from a feature toggle that is read once and then cached. Null messages are dropped
 * before anything is posted.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.es.R;

import java.util.HashMap;

public class ToastManager {

    public static ToastManager instance = new ToastManager();

    private static final HashMap<String, Integer> FEATURES = new HashMap<String, Integer>() {
          {
              put("success", R.drawable.ic_notice_successful);
              put("failure", R.drawable.ic_notice_error);
          }
    };

    /**
     * Null until isFeatureEnabled first runs. After that, the cached answer is reused for the life
     * of the instance.
     */
    public Boolean featureEnabled = null;

    public static ToastManager getInstance() {
        return instance;
    }

    public final boolean isFeatureEnabled() {
        if (featureEnabled == null) {
            // If the application or its component is not available yet, the result is false and is
            // still cached. Toasts then keep using the platform fallback even after startup
            // completes.
            featureEnabled = (ShopeeApplication.getInstance() != null && (ShopeeApplication.getInstance().component != null)) && ShopeeApplication.getInstance().component.featureToggleManager()
                    .isEnabled("8bc586346c176b62c14bb67f031ba25a7c899aaefe5e88243a36de77c8325c27", true);
        }
        return featureEnabled;
    }

    public void showToastResId(int message) {
        this.showToastInternal(AppTools.getString(message), null);
    }

    public void showToast(String message) {
        this.showToastInternal(message, null);
    }

    /**
     * duration may be null; showToast and showToastResId both pass null.
     */
    public void showToastInternal(String message, Integer duration) {
        if (message == null) {
            return;
        }

        ThreadHelper.getInstance().handler.post(new BBToastRunnable(this, message, duration));
    }

    public void showLongToastResId(int message) {
        showLongToast(AppTools.getString(message));
    }

    /**
     * Uses BBSimpleToastRunnable, which takes no duration.
     */
    public void showLongToast(String message) {
        if (message == null) {
            return;
        }

        ThreadHelper.getInstance().handler.post(new BBSimpleToastRunnable(this, message));
    }

}
