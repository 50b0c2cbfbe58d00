package com.dalveren.app.ui.auth2.apple;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The generated subclass of AppleAuthView: inflates apple_auth_layout on its first
 * onFinishInflate, binds webView, then runs setupWebView.
 */
public final class AppleAuthView_ extends AppleAuthView implements HasViews, OnViewChangedListener {
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public AppleAuthView_(Context context) {
    super(context);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static AppleAuthView build(Context context) {
    AppleAuthView_ instance = new AppleAuthView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.apple_auth_layout, this);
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
    webView = (WebView) hasViews.internalFindViewById(R.id.webView);
    setupWebView();
  }
}
