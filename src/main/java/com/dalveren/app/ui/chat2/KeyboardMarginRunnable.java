package com.dalveren.app.ui.chat2;

/**
 * Posted when the keyboard opens under a showing popup: once the layout pass is over, the spacer
 * takes the keyboard's measured height, so the popup keeps its room above the keyboard.
 */
public final class KeyboardMarginRunnable implements Runnable {

  public final KeyboardPopupLayout layout;

  public KeyboardMarginRunnable(KeyboardPopupLayout layout) {
    this.layout = layout;
  }

  @Override
  public void run() {
    KeyboardPopupLayout.applyMargin(layout, KeyboardPopupLayout.keyboardHeight);
  }
}
