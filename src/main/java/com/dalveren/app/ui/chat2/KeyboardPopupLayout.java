/*
 * Detects the soft keyboard from changes in this layout's height and shows a panel in a
 * PopupWindow at the bottom, sized to the last keyboard height. When no keyboard is up, the spacer
 * child is grown to that height so the popup does not cover the content. Each spacer change is
 * reported to the callback. spacerView and popupContainer are not set here and must be assigned
 * before use.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtefen.android.appkit.tools.helper.ScreenHelper;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.util.AppConstants;

public class KeyboardPopupLayout extends LinearLayout {

  /**
   * Shared by all instances; it starts at 30 base units and is overwritten by each measured
   * keyboard height.
   */
  public static int keyboardHeight = ScreenHelper.baseUnit * 30;
  public PopupWindow popupWindow;
  public View spacerView;
  public FrameLayout popupContainer;
  public boolean skipNextLayout;
  public boolean keyboardShown;
  public KeyboardCallback keyboardCallback;
  public int contentHeight;
  /** Which panel the popup holds: 0 the options panel, 1 the sticker panel, 2 the media panel. */
  public int currentPanelType = -1;
  /** The sticker (1) and media (2) panels, by type, as the screen hands them in. */
  public final SparseArray<View> panels = new SparseArray<>();

  public KeyboardPopupLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public static void applyMargin(final KeyboardPopupLayout layout, final int keyboardHeight) {
    layout.setMargin(keyboardHeight);
  }

  private void setMargin(int marginBottom) {
    spacerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, marginBottom));
    requestLayout();
    if (keyboardCallback != null) {
      if (marginBottom == 0) {
        keyboardCallback.onKeyboardHidden();
      } else {
        keyboardCallback.onKeyboardShown(marginBottom);
      }
    }
  }

  public void showContent(View view, int contentHeight) {
    // The extra height takes effect only when showPopup next creates a window; a popup that is
    // already showing keeps its size.
    this.contentHeight = contentHeight;
    popupContainer.removeAllViews();
    popupContainer.addView(view, -1, -1);
  }

  public void hidePopup() {
    if (isPopupShowing()) {
      popupWindow.dismiss();
    }
    if (!keyboardShown) {
      setMargin(0);
    }
  }

  /**
   * With the keyboard up, the spacer is not touched here; once the keyboard closes, onSizeChanged
   * resets it through hidePopup, provided the height grows by at least minKeyboardHeight.
   */
  public void handleBack() {
    if (isPopupShowing()) {
      popupWindow.dismiss();
    }
    if (keyboardShown) {
      AppUtil.hideKeyboard(getContext());
    } else {
      setMargin(0);
    }
  }

  public boolean isPopupShowing() {
    return popupWindow != null && popupWindow.isShowing();
  }

  public void showPopup() {
    if (!isPopupShowing()) {
      // Not focusable (last argument false). The height is keyboard plus content, for example 800
      // + 0 for a panel opened through showPanel.
      popupWindow = new PopupWindow(popupContainer, LayoutParams.MATCH_PARENT, keyboardHeight + contentHeight, false);
      popupWindow.showAtLocation((View) getParent(), Gravity.BOTTOM, 0, 0);
    }
    // A keyboard that is up already pushes the content up, so the spacer is grown only when the
    // keyboard is down.
    if (!keyboardShown) {
      setMargin(keyboardHeight);
    }
  }

  public void dismissIfKeyboardShown() {
    if (keyboardShown) {
      if (isPopupShowing()) {
        popupWindow.dismiss();
      }
    }
  }

  public void togglePopup() {
    if (!isPopupShowing()) {
      showPopup();
    } else {
      hidePopup();
    }
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    // Skip a single layout pass after the flag was cleared in onSizeChanged
    if (!skipNextLayout) {
      skipNextLayout = true;
    } else {
      super.onLayout(changed, l, t, r, b);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    skipNextLayout = true;
    // Positive when the view shrank: going from 1800 to 1000 gives 800, which counts as a shown
    // keyboard of that height if it is at least minKeyboardHeight.
    int diff = oldh - h;
    if (diff >= AppConstants.minKeyboardHeight) {
      keyboardShown = true;
      keyboardHeight = diff;
      if (isPopupShowing()) {
        // Makes onLayout drop the next pass and defers further work to a posted runnable.
        skipNextLayout = false;
        post(new KeyboardMarginRunnable(this));
      }
      if (keyboardCallback != null) {
        keyboardCallback.onKeyboardShown(diff);
      }
    } else if (diff <= -AppConstants.minKeyboardHeight && oldh != 0) {
      keyboardShown = false;
      hidePopup();
      if (keyboardCallback != null) {
        keyboardCallback.onKeyboardHidden();
      }
    }
  }

  public void showStickerPanel() {
    showPanel(1);
  }

  public void showMediaPanel() {
    showPanel(2);
  }

  /** Puts the panel of the type into the popup and shows it; a type with no panel shows nothing. */
  private void showPanel(int type) {
    View panel = panels.get(type);
    if (panel == null) {
      return;
    }
    currentPanelType = type;
    showContent(panel, 0);
    showPopup();
  }

  public void setKeyboardCallback(KeyboardCallback keyboardCallback) {
    this.keyboardCallback = keyboardCallback;
  }

  public interface KeyboardCallback {

    void onKeyboardHidden();

    void onKeyboardShown(int keyboardHeight);
  }
}
