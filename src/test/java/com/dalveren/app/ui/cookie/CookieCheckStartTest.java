package com.dalveren.app.ui.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.manager.AppManager;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.cookiesmanager.CookieFacade;
import com.dalveren.sdk.SdkHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's cookie check waits for the post-launch tasks: with the React isolation toggle
 * on and the React app data present, they turn the check on, it fetches the consent from the
 * consent service, and the consent sheet shows with the stored choices applied; its accept-all
 * answer from the service closes the sheet and applies the new choices.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieCheckStartTest {

    @Test
    public void postLaunchTasksTurnTheCookieCheckOn() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, app).execute(null);
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = "5840e7ae5d1e2a57be43236b55fb45657886e1e48892627d803a6dbb7ae803a3";
        toggle.toggle = true;
        app.component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(toggle));
        new ReactFeatureFlags(app.component.eventBus()).set(new JsonObject());
        String host = HttpUrl.parse(SdkHelper.moduleRegistry.applicationModule.getAppConfig().mainSiteUrl).host();
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            asked.add(chain.request().url().encodedPath());
            int all = chain.request().url().encodedPath().endsWith("update_preferences") ? 1 : 0;
            String body = "{\"error\":0,\"data\":{\"success\":true,\"cookies\":[{\"category\":4,\"status\":" + all + "}]}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class, main).setup();
        try {
            // The post-launch tasks start 10 s after the start, off the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            for (int i = 0; i < 300 && CookieDialogManager.cookieAccepted == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Boolean.TRUE, CookieDialogManager.cookieAccepted);
            // The check waiting every 10 s now sees it on and fetches 2 s later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

            assertTrue(asked.toString(), asked.contains("/api/v4/cookie/get_preferences"));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
            assertFalse(AppManager.INSTANCE.isMarketingCookieEnabled(app));

            BackgroundExecutor.setExecutor(Runnable::run);
            sheet.findViewById(com.dalveren.es.R.id.cookie_accept_all).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(asked.toString(), asked.contains("/api/v4/cookie/update_preferences"));
            assertFalse(sheet.isShowing());
            assertTrue(AppManager.INSTANCE.isMarketingCookieEnabled(app));
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            CookieDialogManager.INSTANCE.hide();
            home.pause().stop().destroy();
            InterceptorHolder.holder.getInterceptors().remove(host);
            CookieDialogManager.cookieAccepted = null;
            CookieFacade.INSTANCE.setUseRemote(false);
        }
    }
}
