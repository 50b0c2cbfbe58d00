/*
 * A subclass of ImageBrowserActivity that copies intent extras into inherited fields and announces
 * view changes through an OnViewChangedNotifier. Extras are read on create and again whenever a
 * new intent is set. Each extra is copied only when its key is present, so a missing key leaves
 * the field as it was. Every setContentView overload notifies the notifier after the content is in
 * place, so listeners can look up views once they exist.
 */
package com.dalveren.app.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageBrowserActivity_ extends ImageBrowserActivity implements HasViews {
    public static final int REQUEST_CODE;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // An intent with no extras leaves every field untouched.
        if (extras != null) {
            if (extras.containsKey("imageList")) {
                extras.getStringArrayList("imageList");
            }
            if (extras.containsKey("mediaList")) {
                this.mediaList = extras.getParcelableArrayList("mediaList");
            }
            if (extras.containsKey("singleMode")) {
                this.singleMode = extras.getBoolean("singleMode");
            }
            if (extras.containsKey("currentIndex")) {
                this.currentIndex = extras.getInt("currentIndex");
            }
            if (extras.containsKey("isMuted")) {
                this.isMuted = extras.getBoolean("isMuted");
            }
            if (extras.containsKey("backButtonTintColor")) {
                this.backButtonTintColor = extras.getInt("backButtonTintColor");
            }
            if (extras.containsKey("disableRatioLimit")) {
                this.disableRatioLimit = extras.getBoolean("disableRatioLimit");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier notifier = this.viewInjector;
        // Install this activity's notifier while the superclass creates its views
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // The extras are read before super.onCreate, so the superclass already sees the copied
        // fields while it creates itself.
        readIntentExtras();
        super.onCreate(bundle);
        // Puts back whatever notifier was active before, so the shared slot does not keep pointing
        // at this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reading again refreshes the fields from the new intent, while keys missing from it keep
        // their earlier values.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
