package com.dalveren.app.ui.cookie;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.EventBus;
import com.dalveren.cookiesmanager.remote.response.CookieResponse;
import com.dalveren.cookiesmanager.remote.response.CookieSetting;

import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The consent sheet's accept-all and reject-all buttons run their interactors, whose results come
 * back on the data bus to the sheet's presenter: the local cookie store sends no preferences, so
 * each answer is an error, shown as the error toast.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieSheetButtonsTest {

    @Test
    public void acceptAllAndRejectAllResultsReachThePresenter() {
        ShopeeApplication app = ShopeeApplication.get();
        Robolectric.buildActivity(HomeActivity_.class).setup();
        CookieResponse.CookieData data = new CookieResponse.CookieData();
        data.setSuccess(true);
        data.setCookies(Arrays.asList(new CookieSetting(3, 1, null), new CookieSetting(4, 0, null)));
        EventBus.Events events = app.component.eventBus().events();
        events.getCookiesEvent.data = data;
        events.getCookiesEvent.post();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();

        int toasts = ShadowToast.shownToastCount();
        BackgroundExecutor.setExecutor(Runnable::run);
        try {
            sheet.findViewById(com.dalveren.es.R.id.cookie_accept_all).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            sheet.findViewById(com.dalveren.es.R.id.cookie_reject_all).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            CookieDialogManager.INSTANCE.hide();
        }
    }
}
