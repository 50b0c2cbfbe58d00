/*
 * Order list activity that copies launch extras into inherited fields and announces each content
 * view change. onCreate makes this activity's notifier current, reads the extras, runs the base
 * onCreate and then restores the previous notifier. Listeners and content views set during the
 * base onCreate therefore go to this activity. Each setContentView overload calls the base method
 * and then fires the notifier, and setIntent re-reads extras from the new intent.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAOrderListActivity_ extends SubAccountChatOrderActivity implements HasViews {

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
        // Extras are injected before this call, so the base onCreate already sees the fields
        // filled from the intent.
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
        // Only keys present in the new intent overwrite fields; the rest keep their earlier
        // values.
        injectExtras();
    }

    /**
     * Maps "convId" to chatId as a long, and "bizId", "managedShopId" and "userId" as ints to
     * tabIndex, pageSize and filterMode. Example: extras with convId=42 and userId=3 set chatId to
     * 42 and filterMode to 3 and leave tabIndex and pageSize unchanged.
     */
    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("convId")) {
                this.chatId = extras.getLong("convId");
            }
            if (extras.containsKey("bizId")) {
                this.tabIndex = extras.getInt("bizId");
            }
            if (extras.containsKey("managedShopId")) {
                this.pageSize = extras.getInt("managedShopId");
            }
            if (extras.containsKey("userId")) {
                this.filterMode = extras.getInt("userId");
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
