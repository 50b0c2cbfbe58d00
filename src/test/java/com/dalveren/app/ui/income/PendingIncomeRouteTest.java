package com.dalveren.app.ui.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ONGOING_INCOME opens the income page under the title its route passes, "Pending release". */
@RunWith(RobolectricTestRunner.class)
public class PendingIncomeRouteTest {

    @Test
    public void pendingIncomePageShowsThePendingReleaseTitle() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/ONGOING_INCOME"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyIncomeActivity_.class.getName(), intent.getComponent().getClassName());
        MyIncomeActivity_ page = Robolectric.buildActivity(MyIncomeActivity_.class, intent).setup().get();
        assertEquals(page.getString(R.string.sp_label_pending_release),
                page.actionBarDelegate.titleView.getText().toString());
    }
}
