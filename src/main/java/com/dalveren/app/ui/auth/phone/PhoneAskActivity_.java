/*
 * Activity subclass that copies intent extras into the base activity's fields, fires view-change
 * notification whenever content is set, and handles two activity results. Extras are loaded before
 * the base onCreate and again on setIntent, so the base code sees the latest values; keys that are
 * absent leave fields as they were. Request code 9281 turns a selected message channel into an OTP
 * request, and request code 6 forwards a successful result and closes.
 */
package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.react.protocol.VCodeSelectedData;
import com.dalveren.app.web.WebRegister;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneAskActivity_ extends PhoneAskActivity
    implements HasViews {

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is made current for the base onCreate, so listeners registered
    // there attach to it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
        onViewChangedNotifier_);
    loadIntentExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the content is set lets registered listeners look up views that now exist;
    // each setContentView overload does the same.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadIntentExtras();
  }

  public final void loadIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras bundle, every field keeps its existing value.
    if (extras_ != null) {
      if (extras_.containsKey("otpToken")) {
        otpToken = extras_.getString("otpToken");
      }
      if (extras_.containsKey("target")) {
        target = extras_.getInt("target");
      }
      if (extras_.containsKey("tipRes")) {
        tipRes = extras_.getInt("tipRes");
      }
      if (extras_.containsKey("otpOperation")) {
        otpOperation = extras_.getInt("otpOperation");
      }
      if (extras_.containsKey("otpSeed")) {
        otpSeed = extras_.getString("otpSeed");
      }
      if (extras_.containsKey("acquisitionSource")) {
        acquisitionSource = extras_.getString("acquisitionSource");
      }
      if (extras_.containsKey("trackingScenario")) {
        trackingScenario = extras_.getString("trackingScenario");
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode,resultCode, intent);
    Bundle data;
    switch (requestCode) {
      case 9281:
        // A missing intent or missing extras fall back to an empty Bundle, so popData reads as
        // null instead of throwing here.
        data = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String popDataString = data.getString("popData");
        if(resultCode==Activity.RESULT_OK) {
          // select message channel callback
          try {
            Object parsed = WebRegister.GSON.fromJson(popDataString, PopData.class);
            // For a non-primitive class, wrap returns the class unchanged, so this is a checked
            // cast of the parsed object.
            PopData popData = (PopData) com.google.gson.internal.Primitives.wrap(PopData.class).cast(parsed);
            VCodeSelectedData vCodeSelectedData =
                WebRegister.GSON.fromJson(popData.getData(), VCodeSelectedData.class);
            if (vCodeSelectedData != null) {
              PhoneInputView inputView = this.phoneInputView;
              int channel = vCodeSelectedData.getChannel();
              // The OTP is requested for the phone input view's number, using this activity's seed
              // and the chosen channel.
              inputView.presenter.requestOtp(inputView.phoneNumber, otpSeed, channel);
            }
          } catch (Exception e) {
            // Any exception from parsing or from the request is logged at debug level and dropped,
            // leaving the screen as it was.
            AppLogger.d(e);
          }
        }
        break;
      case 6:
        // A successful result is passed back to the caller with its intent and the activity
        // finishes; other result codes are ignored, and control falls into default, which only
        // breaks.
        if (resultCode == Activity.RESULT_OK) {
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      default:
        break;
    }
  }
}
