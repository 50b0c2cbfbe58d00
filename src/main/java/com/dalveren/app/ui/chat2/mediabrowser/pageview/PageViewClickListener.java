/*
 * Each click on the view it is set on posts the close event, with no data, on the page view's UI
 * event bus.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import android.view.View;

public final class PageViewClickListener implements View.OnClickListener {

  public final ChatImagePageView pageView;

  public PageViewClickListener(ChatImagePageView pageView) {
    this.pageView = pageView;
  }

  @Override
  public final void onClick(View v) {
    pageView.getUiEventBus().getEvents().closeEvent.post();
  }
}
