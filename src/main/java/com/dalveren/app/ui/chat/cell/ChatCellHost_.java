package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.app.ui.chat2.ChatContentContainer;
import com.dalveren.app.ui.common.ActionBarIconView;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The generated subclass of ChatCellHost: inflates chat_cell_host_layout on its first
 * onFinishInflate and binds the bubble, content, time and status views.
 */
public final class ChatCellHost_ extends ChatCellHost implements HasViews, OnViewChangedListener {
  public boolean initialized = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatCellHost_(Context context) {
    super(context);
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
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.chat_cell_host_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    bubbleBackground = (ActionBarIconView) hasViews.internalFindViewById(R.id.arrow);
    contentContainer = (ChatContentContainer) hasViews.internalFindViewById(R.id.content_container);
    timeText = (TextView) hasViews.internalFindViewById(R.id.chat_status);
    sentIcon = (ImageView) hasViews.internalFindViewById(R.id.sent_icon);
    failedIcon = (ImageView) hasViews.internalFindViewById(R.id.failed_icon);
    setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT));
  }
}
