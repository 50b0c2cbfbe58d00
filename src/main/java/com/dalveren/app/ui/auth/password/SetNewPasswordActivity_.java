/*
 * Final activity built on AddPasswordActivity that adds AndroidAnnotations binding and reads its
 * launch extras. Extras are read both before super.onCreate and again in setIntent, so the fields
 * hold the current intent's values. Each setContentView overload then fires the notifier for view
 * lookups.
 */
package com.dalveren.app.ui.auth.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetNewPasswordActivity_
  extends AddPasswordActivity
  implements HasViews
{

  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // The extras are read before super.onCreate, so the base class can use these fields while it
    // creates the page.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reading here lets a replacement intent override the stored values; keys absent from the
    // new intent leave the earlier values in place.
    readIntentExtras();
  }

  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras bundle at all, every field keeps its previous value.
    if (extras_!= null) {
      if (extras_.containsKey("phone")) {
        // The value stored under the phone key goes into email, and the next two keys likewise go
        // into phoneNumber and sessionToken. These are the fields AddPasswordActivity uses.
        this.email = ((String) extras_.getString("phone"));
      }
      if (extras_.containsKey("verification_code")) {
        this.phoneNumber = extras_.getString("verification_code");
      }
      if (extras_.containsKey("oldPassword")) {
        this.sessionToken = ((String) extras_.getString("oldPassword"));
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

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The unchecked cast means a wrong expected view type fails only at the caller's assignment.
    return ((T) findViewById(id));
  }

}
