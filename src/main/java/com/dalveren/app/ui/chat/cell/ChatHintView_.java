/*
 * Inflates the first-hint layout into ChatHintView, finds its label, icon and spacer, and sizes
 * the spacer from the screen width once the views exist.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatHintView_ extends ChatHintView implements HasViews, OnViewChangedListener {
  public boolean initialized = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatHintView_(Context context) {
    super(context);
    init_();
  }

  /**
   * Registration goes to this view's own notifier, and the previously active notifier is put back
   * afterwards.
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
    // Guards against inflating the layout a second time if onFinishInflate runs again.
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.chat_first_hint_item_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    label = (TextView) hasViews.internalFindViewById(R.id.label);
    icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
    spaceView = hasViews.internalFindViewById(R.id.space_view);
    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT));
    setOrientation(VERTICAL);
    // Spacer height is the screen width minus five margins and five gaps; with a width of 1080, a
    // margin of 16 and a gap of 8, it is 1080 - 80 - 40 = 960.
    int offset = AppTools.getScreenWidth() - DimensionHelper.marginSize * 5 - DimensionHelper.gapSize * 5;
    // LayoutParams here is LinearLayout's, since this view is a LinearLayout; the spacer fills the
    // width and takes offset as its height.
    spaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, offset));
  }
}
