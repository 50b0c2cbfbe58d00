package com.dalveren.app.ui.cookie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.AppManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.EventBus;
import com.dalveren.cookiesmanager.remote.response.CookieResponse;
import com.dalveren.cookiesmanager.remote.response.CookieSetting;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's cookie consent: its presenter listens for the cookie fetch's result, which
 * shows the consent sheet over the home screen and applies the stored choices (all off here);
 * the manager's hide, which a login calls, closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieConsentTest {

    @Test
    public void fetchedCookiePrefsShowTheSheetAndApplyTheChoices() {
        ShopeeApplication app = ShopeeApplication.get();
        Robolectric.buildActivity(HomeActivity_.class).setup();
        assertTrue(AppManager.INSTANCE.isAnalyticsCookieEnabled(app));

        CookieResponse.CookieData data = new CookieResponse.CookieData();
        data.setSuccess(true);
        data.setCookies(Arrays.asList(new CookieSetting(3, 1, null), new CookieSetting(4, 0, null)));
        // Posted as the home presenter's GetCookiesInteractor posts its result.
        EventBus.Events events = app.component.eventBus().events();
        events.getCookiesEvent.data = data;
        events.getCookiesEvent.post();
        ShadowLooper.idleMainLooper();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertTrue(sheet.findViewById(com.dalveren.es.R.id.cookie_accept_all) != null);
        assertFalse(AppManager.INSTANCE.isAnalyticsCookieEnabled(app));
        assertFalse(AppManager.INSTANCE.isMarketingCookieEnabled(app));

        // A login closes the sheet.
        CookieDialogManager.INSTANCE.hide();
        assertFalse(sheet.isShowing());
    }
}
