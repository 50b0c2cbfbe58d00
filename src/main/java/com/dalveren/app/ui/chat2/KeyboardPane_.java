/*
 * Keyboard popup layout that, after inflation, finds its spacer view by the keyboardMargin id and
 * creates a popup container filled with the background color. The constructor registers the pane
 * as a listener on its own notifier, and the first onFinishInflate fires that notifier.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KeyboardPane_ extends KeyboardPopupLayout implements HasViews, OnViewChangedListener {


  public KeyboardPane_(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // Registration goes to whichever notifier is current, so viewHelper is swapped in for the call
    // and the previous one is restored.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  public boolean viewInjected = false;

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) this.findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag limits view lookup to the first call, and the lookup runs before super so the
    // parent already sees spacerView and popupContainer set.
    if (!this.viewInjected) {
      this.viewInjected = true;
      {
        this.viewHelper.notifyViewChanged(this);
      }
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    KeyboardPane_.this.spacerView = hasViews.internalFindViewById(R.id.keyboardMargin);

    KeyboardPane_.this.popupContainer = new FrameLayout(KeyboardPane_.this.getContext());
    KeyboardPane_.this.popupContainer.setBackgroundColor(AppTools.getColor(R.color.background));
  }
}
