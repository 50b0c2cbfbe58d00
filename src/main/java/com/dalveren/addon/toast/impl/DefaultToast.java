/*
 * Binds ToastBase to a new ToastDisplay, which renders the toasts.
 */
package com.dalveren.addon.toast.impl;

import com.dalveren.addon.toast.ToastBase;

public class DefaultToast extends ToastBase {
  public DefaultToast() {
    super(new ToastDisplay());
  }
}
