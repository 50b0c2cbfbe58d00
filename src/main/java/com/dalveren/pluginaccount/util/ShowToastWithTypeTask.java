/*
 * Runnable like the untyped toast task, but it also carries a type. Only the design toast receives
 * that type.
 */
package com.dalveren.pluginaccount.util;

import android.content.Context;
import android.widget.Toast;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.design.toast.DesignToast;
import com.dalveren.pluginaccount.AccountFeatureProvider;

public final class ShowToastWithTypeTask implements Runnable {
   public final String message;
   /**
    * Boxed, so it may be null; it is passed unchanged to DesignToast.
    */
   public final Integer type;
   public final Context context;

   public ShowToastWithTypeTask(String message, Integer type, Context context) {
      this.message = message;
      this.type = type;
      this.context = context;
   }

   @Override
   public final void run() {
      AppLogger.log("BBToastManager:%s", this.message);
      if (AccountFeatureProvider.Companion.getInstance().getMainComponent().getFeatureToggle().isFeatureOn("8bc586346c176b62c14bb67f031ba25a7c899aaefe5e88243a36de77c8325c27")) {
         new DesignToast(this.message, this.type).show();
      } else {
         // This branch always uses Toast.LENGTH_SHORT, and the type has no effect here.
         Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
      }
   }
}
