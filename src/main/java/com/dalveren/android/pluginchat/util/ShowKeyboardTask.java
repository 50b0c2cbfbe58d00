/*
 * Runnable that focuses its view and asks the system input method manager to show the soft
 * keyboard for it, skipping the request when that service is unavailable.
 */
package com.dalveren.android.pluginchat.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalveren.android.pluginchat.AppContext;

public final class ShowKeyboardTask implements Runnable {
  public final View view;
  
  @Override
  public final void run() {
    View view = this.view;
    view.requestFocus();
    InputMethodManager inputMethodManager = (InputMethodManager)AppContext.getContext().getSystemService("input_method");
    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
    if (inputMethodManager != null) inputMethodManager.showSoftInput(view, 1);
  
  }
  
  public ShowKeyboardTask(View view) {
    this.view = view;
  } }
