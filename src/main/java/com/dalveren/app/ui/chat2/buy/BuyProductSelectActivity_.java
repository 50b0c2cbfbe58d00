/*
 * Concrete activity that reads shopId and userId from the intent extras into the base fields. It
 * also routes view-change notices through its own AndroidAnnotations notifier. Extras are loaded
 * before the base onCreate runs and again whenever a new intent is set. Each setContentView
 * variant notifies listeners once the content is attached.
 */
package com.dalveren.app.ui.chat2.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyProductSelectActivity_ extends BuyProductSelectBase implements HasViews {
    public static final int DEFAULT_VALUE = 0;
    public final OnViewChangedNotifier viewNotifier;
    
    public BuyProductSelectActivity_() {
        super();
        this.viewNotifier = new OnViewChangedNotifier();
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int n) {
        return (T)this.findViewById(n);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        // This notifier is made current during creation so listeners registered then attach to it.
        // The previous one is restored afterwards so other screens are unaffected.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // The extras are read before super.onCreate so that shopId and userId are already set when
        // the base activity builds its content.
        this.loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public void setContentView(final int contentView) {
        super.setContentView(contentView);
        this.viewNotifier.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }
    
    @Override
    public void setIntent(final Intent intent) {
        super.setIntent(intent);
        // A key missing from the new intent leaves the earlier value in place; it is not reset to
        // 0.
        this.loadIntentExtras();
    }
    
    public final void loadIntentExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Each key is checked separately, so an intent can supply just one of the two ids.
            if (extras.containsKey("shopId")) {
                this.shopId = extras.getInt("shopId");
            }
            if (extras.containsKey("userId")) {
                this.userId = extras.getInt("userId");
            }
        }
    }
}
