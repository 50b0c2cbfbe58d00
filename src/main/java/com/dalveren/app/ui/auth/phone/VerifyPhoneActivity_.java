package com.dalveren.app.ui.auth.phone;

import android.content.Intent;
import android.os.Bundle;

/** The verify screen as it is opened: the intent's extras fill the screen's fields of their names. */
public final class VerifyPhoneActivity_ extends VerifyPhoneActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    /** Only keys that are present overwrite fields. */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        title = extras.getString("title", title);
        titleResId = extras.getInt("titleResId", titleResId);
        requestType = extras.getInt("requestType", requestType);
        countryCode = extras.getInt("countryCode", countryCode);
        phoneNumber = extras.getString("phoneNumber", phoneNumber);
        showTip = extras.getBoolean("showTip", showTip);
        sourceTag = extras.getString("sourceTag", sourceTag);
        sessionToken = extras.getString("sessionToken", sessionToken);
        tracking = extras.getString("tracking", tracking);
        maxLength = extras.getInt("maxLength", maxLength);
        if (extras.containsKey("allowedLengths")) {
            allowedLengths = extras.getIntArray("allowedLengths");
        }
        otpSecret = extras.getString("otpSecret", otpSecret);
        flowType = extras.getInt("flowType", flowType);
        attemptCount = extras.getInt("attemptCount", attemptCount);
        scenario = extras.getString("scenario", scenario);
        finishOnBack = extras.getBoolean("finishOnBack", finishOnBack);
    }
}
