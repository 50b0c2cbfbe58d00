/*
 * Renders a ToastMessage as a DesignToast, turning its text icon type into a drawable resource.
 */
package com.dalveren.addon.toast.impl;

import android.content.Context;

import com.dalveren.addon.toast.ToastService;
import com.dalveren.addon.toast.proto.ToastMessage;
import com.dalveren.design.toast.DesignToast;
import com.dalveren.es.R;

public class ToastDisplay implements ToastService {
  public void show(Context context, ToastMessage toastMessage) {
    // The icon stays null for a null icon type or any value other than the exact, case-sensitive
    // "success" or "failure", so "Success" also gives null.
    Integer icon = null;
    if (toastMessage.getIconType() != null) {
      switch (toastMessage.getIconType()) {
        case "success":
          icon = R.drawable.ic_notice_successful;
          break;
        case "failure":
          icon = R.drawable.ic_notice_error;
          break;
      }
    }
    new DesignToast(toastMessage.getMessage(), icon).show();
  }
}
