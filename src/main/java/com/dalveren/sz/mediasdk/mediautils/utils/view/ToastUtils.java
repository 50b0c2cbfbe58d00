package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts of the media SDK. One toast shows at a time: a new one cancels the one before. Calls from
 * a worker thread are posted to the main thread.
 */
public final class ToastUtils {

    /** The toast on screen, if any. */
    public static Toast toast;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * Shows a message. type 1 marks a warning, which is prefixed with "! "; isLong keeps it on
     * screen longer.
     */
    public static void show(final Context context, final String message, final int type, final boolean isLong) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                String text = type == 1 ? "! " + message : message;
                toast = Toast.makeText(context.getApplicationContext(), text,
                    isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), 0, false);
        }
    }

    public static void showToast(Context context, String message, int type, boolean isLong) {
        show(context, message, type, isLong);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastInActivity(Context context, int resId) {
        show(context, resId);
    }

    public static void showError(Context context, int resId) {
        show(context, resId);
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), 0, true);
        }
    }

    public static void showWarningToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), 1, false);
        }
    }

    public static void showTextToast(Context context, String message) {
        show(context, message, 0, false);
    }

    public static void showToastMessage(Context context, String message) {
        show(context, message, 0, false);
    }

    public static void showToastMessage(Context context, String message, int type, boolean isLong) {
        show(context, message, type, isLong);
    }
}
