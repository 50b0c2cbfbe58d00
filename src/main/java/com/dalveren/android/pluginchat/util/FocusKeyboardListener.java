/*
 * Window-focus listener that, when the window holding its view gains focus, passes that view to
 * ChatViewUtils.postToView.
 */
package com.dalveren.android.pluginchat.util;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils;

public class FocusKeyboardListener
  implements ViewTreeObserver.OnWindowFocusChangeListener
{
  public final View view;
  
  public FocusKeyboardListener(View view) {
    this.view = view;
  }

  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    View view = this.view;
    // Acts only once, on the first time the window gains focus.
    if (hasFocus) { ChatViewUtils.postToView(view);
      // Unregistering inside the callback stops later losses and regains of focus from posting
      // again.
      view.getViewTreeObserver().removeOnWindowFocusChangeListener(this); }
  
  }
}
