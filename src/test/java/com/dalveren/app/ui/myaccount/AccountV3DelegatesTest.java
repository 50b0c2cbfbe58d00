package com.dalveren.app.ui.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.common.scrollview.ObservableScrollView;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppConstants;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account page (ACCOUNT_SETTINGS) runs my account v3's delegates: the deletion row asks first
 * and, confirmed with the native entry and the web router off, opens the deletion page in the web
 * view; the logout button stays in sight however the page scrolls.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountV3DelegatesTest {

    @Before
    public void signIn() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
    }

    private static MyAccountActivity_ open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/ACCOUNT_SETTINGS"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(MyAccountActivity_.class, intent).setup().get();
    }

    @Test
    public void confirmedDeletionOpensTheDeletionPage() {
        MyAccountActivity_ page = open();
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.delete_account_row).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(page).peekNextStartedActivityForResult());

        page.findViewById(R.id.delete_account_row).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebPageActivity_.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(AppConstants.webUrl, next.intent.getStringExtra("url"));
    }

    @Test
    public void logoutButtonStaysInSight() {
        MyAccountActivity_ page = open();
        ObservableScrollView scroll = page.scrollView;
        View logout = page.findViewById(R.id.btnLogout);
        int content = scroll.getChildAt(0).getHeight();
        int height = logout.getTop() - 20;
        scroll.layout(0, 0, scroll.getWidth(), height);
        assertEquals(height - logout.getHeight(), logout.getTop() + (int) logout.getTranslationY());
        scroll.scrollTo(0, 10);
        assertEquals(10 + height - logout.getHeight(), logout.getTop() + (int) logout.getTranslationY());
        scroll.scrollTo(0, content - height);
        assertEquals(0f, logout.getTranslationY(), 0f);
    }
}
