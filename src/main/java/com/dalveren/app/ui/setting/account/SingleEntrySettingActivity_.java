/*
 * Activity subclass that loads settingType from the intent extras before the base onCreate runs.
 * It passes child results on by request code and notifies its viewNotifier whenever content is
 * set. loadExtras also runs on setIntent, so settingType follows the newest intent.
 */
package com.dalveren.app.ui.setting.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SingleEntrySettingActivity_ extends SingleEntrySettingActivityBase implements HasViews {
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int resId) {
    return (T) findViewById(resId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 24 always passes the child's result on but finishes only on OK. Requests 2, 5 and 6
    // pass on only OK and always finish. Any other request code is ignored.
    switch (requestCode) {
      case 24:
        // Code 24 is the one BindAccountPresenter uses for the email-set page. A cancelled result
        // is still passed on, and this activity stays open.
        this.setResult(resultCode);
        if (resultCode == Activity.RESULT_OK) {
          this.finish();
        }
        break;
      // Here an OK result is copied and anything else leaves the result untouched, yet the
      // activity finishes either way.
      case 2:
        if (resultCode == Activity.RESULT_OK) {
          this.setResult(resultCode);
        }
        this.finish();
        break;
      case 5:
        if (resultCode == Activity.RESULT_OK) {
          this.setResult(resultCode);
        }
        this.finish();
        break;
      case 6:
        if (resultCode == Activity.RESULT_OK) {
          this.setResult(Activity.RESULT_OK);
        }
        this.finish();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Views created during onCreate report to this activity's notifier
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Runs before super.onCreate so settingType is already set when code run by the base class
    // reads it.
    loadExtras();
    super.onCreate(savedInstanceState);
    // Restores the previous notifier so views created later do not register on this activity's
    // notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies listeners on viewNotifier so they can bind views from
    // the new content.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadExtras();
  }

  public final void loadExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Without this key settingType keeps its default 0, which selects the email page.
      if (extras.containsKey("settingType")) {
        this.settingType = extras.getInt("settingType");
      }
      if (extras.containsKey("password")) {
        extras.getString("password");
      }
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }
}
