package com.dalveren.app.ui.chat2.offer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The offer screen as started (OfferTabRoute): reads the route's extras into the screen's fields
 * before the content is built: shopId, userId, entryPoint, and disallowOffer (the signed-in user
 * sells in the shop, so makes no offer there).
 */
public final class OfferTabActivity_ extends ChatOfferActivity implements HasViews {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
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
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadIntentExtras();
    }

    /** A missing bundle or key leaves the field as it was. */
    public void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("shopId")) {
                shopType = extras.getInt("shopId");
            }
            if (extras.containsKey("userId")) {
                conversationType = extras.getInt("userId");
            }
            if (extras.containsKey("entryPoint")) {
                offerMode = extras.getInt("entryPoint");
            }
            if (extras.containsKey("disallowOffer")) {
                isSeller = extras.getBoolean("disallowOffer");
            }
        }
    }
}
