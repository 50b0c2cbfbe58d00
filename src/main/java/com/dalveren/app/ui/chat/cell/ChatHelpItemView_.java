/*
 * Inflates the help item layout into a ChatItemBaseView and fills its label and icon from the
 * labelText and iconRes fields once the child views exist.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatHelpItemView_ extends ChatItemBaseView
    implements HasViews, OnViewChangedListener {
  public boolean initialized = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatHelpItemView_(Context context) {
    super(context);
    init_();
  }

  public ChatHelpItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Swapping in this view's notifier before registering makes the registration land on
   * viewNotifier, and restoring the previous one afterwards leaves the active notifier as it was.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second onFinishInflate call from inflating the layout again and duplicating
    // children.
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.chat_help_item_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    label = (TextView) hasViews.internalFindViewById(R.id.label);
    icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
    // labelText and iconRes must already be set when inflation finishes, because they are only
    // applied here.
    label.setText(labelText);
    icon.setImageResource(iconRes);
  }
}
