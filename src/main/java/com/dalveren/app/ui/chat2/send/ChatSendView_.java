package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendView_ extends ChatSendView implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  public boolean alreadyInflated_ = false;

  public ChatSendView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Registration goes to this view's own notifier, then the previous one is put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    // The layout is inflated and the views bound once, before the superclass's onFinishInflate.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      View.inflate(getContext(), R.layout.chat_send_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.editText = hasViews.internalFindViewById(R.id.chat_send_edit_text);
    this.emojiIcon = hasViews.internalFindViewById(R.id.chat_send_emoji_icon);
    this.addIcon = hasViews.internalFindViewById(R.id.chat_send_add_icon);
    this.sendButton = hasViews.internalFindViewById(R.id.chat_send_button);
    onViewsBound();
  }
}
