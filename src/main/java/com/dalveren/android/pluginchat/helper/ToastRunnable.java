/*
 * Logs the message and then shows it, either as a design-system toast or as a platform toast,
 * depending on the manager's flag.
 */
package com.dalveren.android.pluginchat.helper;

import android.widget.Toast;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.android.pluginchat.AppContext;
import com.dalveren.design.toast.DesignToast;

public final class ToastRunnable implements Runnable {
   public final ToastManager manager;
   public final String message;
   public final Integer duration;

   @Override
   public final void run() {
      ToastManager manager = this.manager;
      String message = this.message;
      Integer duration = this.duration;
      AppLogger.log("BBToastManager:%s", message);
      // A null flag is set to true on first run, so design toasts are used unless the flag was set
      // to false beforehand.
      if (manager.useDesignToast == null) {
         manager.useDesignToast = true;
      }

      // Prefer the design-system toast; fall back to the platform toast otherwise.
      if (manager.useDesignToast) {
         DesignToast designToast = new DesignToast(message, null, duration);
         designToast.show();
      } else {
         // 0 is Toast.LENGTH_SHORT, so the duration field plays no part on this path.
         Toast.makeText(AppContext.getContext(), message, 0).show();
      }

   }

   public ToastRunnable(ToastManager manager, String message, Integer duration) {
      this.manager = manager;
      this.message = message;
      this.duration = duration;
   }
}
