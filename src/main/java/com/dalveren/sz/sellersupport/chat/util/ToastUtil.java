/*
 * Shows toasts from any thread by posting messages to a handler on the main looper. The handler
 * reuses one static Toast, so each new text replaces the previous one instead of stacking. The
 * handler understands four message types. Types 1 and 3 carry a string in obj, while 2 and 4 carry
 * a string resource id in arg1. Types 1 and 2 use the short duration, and 3 and 4 the long one.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppTools;

/**
 * Toast弹窗的辅助
 */
public class ToastUtil {

  /**
   * Bound to the main looper, so handleMessage runs on the UI thread whatever thread calls
   * showToast.
   */
  public static Handler handler = new ToastHandler();
  public static Toast toast;
  /**
   * Set by showToast; the handler does nothing while it is null.
   */
  public static Context appContext;

  public static void showToast(Context context, String str) {
    if (context == null) {
      return;
    }
    // Keeps only the application context, so the static field never holds an Activity.
    appContext = context.getApplicationContext();
    // Drops every pending toast message of any type, so only the latest request is shown.
    handler.removeMessages(1);
    handler.removeMessages(2);
    handler.removeMessages(3);
    handler.removeMessages(4);
    // The 50 ms delay makes calls that arrive closer together collapse; for example, three calls
    // 20 ms apart show only the third string, as a long toast.
    handler.sendMessageDelayed(Message.obtain(handler, 3, str), 50);
  }

  public static class ToastHandler extends Handler {

    public ToastHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int type = msg.what;
      String str;
      if (type == 1) {
        str = (String) msg.obj;
        if (appContext != null) {
          // The first toast is created from appContext; later messages change its text and
          // duration and show it again.
          if (toast == null) {
            toast = Toast.makeText(appContext
                .getApplicationContext(), str, 0);
          } else {
            toast.setDuration(0);
            toast.setText(str);
          }
          toast.show();
        }
      } else if (type == 2) {
        final int res = msg.arg1;
        if (appContext != null) {
          if (toast == null) {
            toast = Toast.makeText(appContext
                .getApplicationContext(), AppTools.getString(res), 0);
          } else {
            toast.setDuration(0);
            // setText with an int looks up the text as a string resource id.
            toast.setText(res);
          }
          toast.show();
        }
      } else if (type == 3) {
        str = (String) msg.obj;
        if (appContext != null) {
          if (toast == null) {
            toast = Toast.makeText(appContext
                .getApplicationContext(), str, 1);
          } else {
            toast.setDuration(1);
            toast.setText(str);
          }
          toast.show();
        }
      } else if (type == 4) {
        final int res = msg.arg1;
        if (appContext != null) {
          if (toast == null) {
            toast = Toast.makeText(appContext
                .getApplicationContext(), AppTools.getString(res), 1);
          } else {
            toast.setDuration(1);
            toast.setText(res);
          }
          toast.show();
        }
      }
    }
  }
}
