/*
 * A long click loads the page view's media data into the media event, posts that event on the page
 * view's UI event bus, and returns true so the long click counts as handled and no plain click
 * follows it.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;

public final class PageViewLongClickListener implements View.OnLongClickListener {

  public final ChatImagePageView pageView;

  public PageViewLongClickListener(ChatImagePageView pageView) {
    this.pageView = pageView;
  }

  @Override
  public final boolean onLongClick(View v) {
    EventBusEvent event = pageView.getUiEventBus().getEvents().mediaEvent;
    event.data = pageView.getMediaData();
    event.post();
    return true;
  }
}
