/*
 * Copies the launching Intent's extras into the captcha screen's fields and signals view readiness
 * through an OnViewChangedNotifier. onCreate fills the fields before the base class's onCreate
 * runs. Each setContentView overload notifies the listeners registered on viewHelper once the
 * views exist. setIntent fills the fields again from the new Intent.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerifyCaptchaActivity_ extends CaptchaFragment implements HasViews {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Collects the view-change listeners for this instance, and internalFindViewById lets them
     * look up views.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewHelper the current notifier while super.onCreate runs, so registrations made
        // then land on it, and keeps the previous notifier for restoring.
        OnViewChangedNotifier currentHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Runs first so the scenario, contact and token fields already hold the extras when the
        // base class's onCreate reads them.
        injectExtras_();
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so other screens created later do not
        // register on this one.
        OnViewChangedNotifier.replaceNotifier(currentHelper);
    }

    public final void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or with a key that is absent, the field keeps its current value, so a
        // later setIntent changes only the keys it carries.
        if (extras != null) {
            if (extras.containsKey("scenario")) {
                this.scenario = (CaptchaScenario) extras.getSerializable("scenario");
            }
            if (extras.containsKey("scenarioV4")) {
                this.scenarioV4 = extras.getString("scenarioV4");
            }
            if (extras.containsKey("trackingScenario")) {
                this.accountFlow = (AccountFlow) extras.getSerializable("trackingScenario");
            }
            if (extras.containsKey("phoneNumber")) {
                this.phoneNumber = extras.getString("phoneNumber");
            }
            if (extras.containsKey("email")) {
                this.email = extras.getString("email");
            }
            if (extras.containsKey("mToken")) {
                this.token = extras.getString("mToken");
            }
            if (extras.containsKey("isV4")) {
                this.isV4 = extras.getBoolean("isV4");
            }
            if (extras.containsKey("hasPassword")) {
                // This is a nullable Boolean read through getSerializable, so a key stored with a
                // null value leaves the field null rather than false.
                this.hasPassword = (Boolean) extras.getSerializable("hasPassword");
            }
            if (extras.containsKey("hasPhone")) {
                this.hasPhone = (Boolean) extras.getSerializable("hasPhone");
            }
            if (extras.containsKey("fromSource")) {
                // Goes through the setter rather than a field, unlike the other keys.
                setFromSource(extras.getString("fromSource"));
            }
            if (extras.containsKey("isUseMockInteractor")) {
                this.useMockInteractor = extras.getBoolean("isUseMockInteractor");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after super.setContentView has inflated the layout, so the listeners can find
        // their views.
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
        // Without this, fields would still show the first Intent's extras after the Intent is
        // replaced.
        injectExtras_();
    }
}
