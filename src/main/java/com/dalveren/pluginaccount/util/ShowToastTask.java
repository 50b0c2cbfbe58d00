/*
 * Runnable that logs a message and shows it as a short toast. On each run it reads a feature
 * toggle to choose between the design toast and the platform Toast.
 */
package com.dalveren.pluginaccount.util;

import android.content.Context;
import android.widget.Toast;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.design.toast.DesignToast;
import com.dalveren.pluginaccount.AccountFeatureProvider;

public final class ShowToastTask implements Runnable {
   public final String message;
   public final Context context;

   public ShowToastTask(String message, Context context) {
      this.message = message;
      this.context = context;
   }

   @Override
   public final void run() {
      AppLogger.log("BBToastManager:%s", this.message);
      // The toggle is read when the task runs, not when it is built, so a change applies from the
      // next run.
      if (AccountFeatureProvider.Companion.getInstance().getMainComponent().getFeatureToggle().isFeatureOn("8bc586346c176b62c14bb67f031ba25a7c899aaefe5e88243a36de77c8325c27")) {
         new DesignToast(this.message).show();
      } else {
         Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
      }
   }
}
