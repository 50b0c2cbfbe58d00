/*
 * Resolves a string resource and posts a ToastRunnable to ThreadHelper's handler, which shows the
 * text. A null string shows nothing.
 */
package com.dalveren.android.pluginchat.helper;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;

public class ToastManager {
   /**
    * Shared instance, so the useDesignToast choice is kept across all toasts.
    */
   public static ToastManager instance = new ToastManager();
   public Boolean useDesignToast = null;

   public void showToast(int resString) {
      String string = AppTools.getString(resString);
      if (string != null) {
         ThreadHelper threadHelper = ThreadHelper.getInstance();
         // No duration is passed, so the toast uses its default length.
         ToastRunnable toastRunnable = new ToastRunnable(this, string, null);
         threadHelper.handler.post(toastRunnable);
      }

   }
}
