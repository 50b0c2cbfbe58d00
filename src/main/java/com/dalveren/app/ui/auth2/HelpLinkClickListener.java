/*
 * Click handler that opens PdpaHelper.marketingActivitiesUrl through
 * NavigationKt.openTransferPage, using the activity given at construction as the context.
 */
package com.dalveren.app.ui.auth2;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.util.NavigationKt;

public final class HelpLinkClickListener implements View.OnClickListener {

    public final Activity hostActivity;

    public HelpLinkClickListener(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.hostActivity;
        PdpaHelper.Companion companion = PdpaHelper.Companion;
        NavigationKt.openTransferPage(activity, PdpaHelper.marketingActivitiesUrl);
    }
}
