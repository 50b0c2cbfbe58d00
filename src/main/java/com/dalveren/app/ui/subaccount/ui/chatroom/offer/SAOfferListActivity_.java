/*
 * Offer list activity that copies launch extras into inherited fields and announces each content
 * view change. onCreate makes this activity's notifier current, reads the extras, runs the base
 * onCreate and then restores the previous notifier. As a result, listeners registered and content
 * views set during the base onCreate go to this activity. Each setContentView overload calls the
 * base method and then fires the notifier, and setIntent re-reads the extras from the new intent.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAOfferListActivity_ extends OfferListActivity implements HasViews {

    public static final int DEFAULT_VALUE = 0;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change notifications to this activity's notifier while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        injectExtras();
        // Extras are injected before this call, so the fields already hold the intent's values
        // when the base onCreate runs.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Only keys present in the new intent overwrite fields; absent keys keep the values set by
        // earlier intents.
        injectExtras();
    }

    /**
     * Maps "shopId" to conversationType, "userId" to conversationId and "hideActionBtn" to
     * hasPendingLoad. With no extras bundle nothing changes. Example: extras holding only userId=7
     * set conversationId to 7 and leave the other two fields untouched.
     */
    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("shopId")) {
                this.conversationType = extras.getInt("shopId");
            }
            if (extras.containsKey("userId")) {
                this.conversationId = extras.getInt("userId");
            }
            if (extras.containsKey("hideActionBtn")) {
                this.hasPendingLoad = extras.getBoolean("hideActionBtn");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }
}
