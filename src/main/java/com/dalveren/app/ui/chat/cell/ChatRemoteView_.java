/*
 * Inflates the remote-side chat bubble layout into a ChatBubbleView, looks up its content
 * container, status text and arrow view, and then attaches the current content to the container.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.app.ui.chat2.ChatContentContainer;
import com.dalveren.app.ui.common.ActionBarIconView;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatRemoteView_ extends ChatBubbleView
    implements HasViews, OnViewChangedListener {
  public boolean initialized = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatRemoteView_(Context context) {
    super(context);
    init_();
  }

  /**
   * The swap makes the registration land on viewNotifier and leaves the previously active notifier
   * in place afterwards.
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
    // Guards against inflating the layout twice.
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.chat_remote_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    contentContainer = (ChatContentContainer) hasViews.internalFindViewById(R.id.content_container);
    timeView = (TextView) hasViews.internalFindViewById(R.id.chat_status);
    bubbleTint = (ActionBarIconView) hasViews.internalFindViewById(R.id.arrow);
    // Width matches the parent and height wraps the bubble, using ConstraintLayout params.
    setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT));
    // setContent runs only after the views are found, so content assigned before inflation
    // finishes is shown once the container exists.
    setContent(content);
  }
}
