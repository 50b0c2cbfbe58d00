/*
 * Fills the login screen's username, phone number, avatar id and fromSource from the Intent
 * extras, and notifies registered view listeners once the content views exist. onCreate makes this
 * instance's notifier current while the base creation runs. setIntent reloads the fields from a
 * replacement Intent.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginAccountActivity_ extends BaseLoginActivity implements HasViews {

    public static final int DEFAULT_FLAGS = 0;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier currentHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // This runs before super.onCreate so that BaseLoginActivity sees the extras already in the
        // fields while it sets itself up.
        injectExtras_();
        super.onCreate(savedInstanceState);
        // Restores the notifier returned by replaceNotifier, which limits viewHelper to this
        // creation.
        OnViewChangedNotifier.replaceNotifier(currentHelper);
    }

    public final void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        // Keys that are absent leave their fields untouched, so on setIntent a missing key keeps
        // the old value instead of clearing it.
        if (extras != null) {
            if (extras.containsKey("username")) {
                this.username = extras.getString("username");
            }
            if (extras.containsKey("phoneNumber")) {
                this.phoneNumber = extras.getString("phoneNumber");
            }
            if (extras.containsKey("avatarId")) {
                this.avatarId = extras.getString("avatarId");
            }
            if (extras.containsKey("fromSource")) {
                // fromSource goes through setFromSource, while the other three keys are written
                // straight into fields.
                setFromSource(extras.getString("fromSource"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows inflation in every overload, so listeners looking up views
        // through internalFindViewById find them.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the fields in step with the latest Intent.
        injectExtras_();
    }
}
