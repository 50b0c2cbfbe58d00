package com.dalveren.app.ui.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.manager.AppManager;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.data.DataBridgeModule;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.cookiesmanager.CookieFacade;
import com.dalveren.cookiesmanager.remote.response.CookieResponse;
import com.dalveren.sdk.SdkHelper;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The consent sheet's settings link opens the React cookie settings page; the page saves its
 * choices through the data bridge's cookie preferences, which sends them to the consent service
 * and applies the service's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieSettingsPageTest {

    @Test
    public void settingsLinkOpensThePageWhichSavesThroughTheDataBridge() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        EventBus.Events events = app.component.eventBus().events();
        CookieResponse.CookieData data = new CookieResponse.CookieData();
        data.setSuccess(true);
        events.getCookiesEvent.data = data;
        events.getCookiesEvent.post();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(com.dalveren.es.R.id.cookie_settings).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ReactActivity_.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("moduleName").endsWith("/COOKIE_SETTING"));

        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, app).execute(null);
        String host = HttpUrl.parse(SdkHelper.moduleRegistry.applicationModule.getAppConfig().mainSiteUrl).host();
        List<String> sent = new ArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            sent.add(chain.request().url().encodedPath() + " " + body.readUtf8());
            String answer = "{\"error\":0,\"data\":{\"success\":true,\"cookies\":[{\"category\":1,\"status\":0,\"update_time\":5}]}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
        });
        CookieFacade.INSTANCE.setUseRemote(true);
        List<String> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> answers.add(method.getName() + ":" + args[0]));
        try {
            for (NativeModule module : ReactApplication.get().createAppPackage()
                    .createNativeModules(new ReactApplicationContext(app))) {
                if (module instanceof DataBridgeModule) {
                    ((DataBridgeModule) module).setData("cookiePreferences",
                            "{\"preferences\":[{\"category\":1,\"status\":0}]}", promise);
                }
            }
            assertEquals(1, sent.size());
            assertTrue(sent.get(0), sent.get(0).startsWith("/api/v4/cookie/update_preferences ")
                    && sent.get(0).contains("\"category\":1,\"status\":0"));
            assertEquals(List.of("resolve:{\"preferences\":[{\"category\":1,\"status\":0,\"update_time\":5}]}"), answers);
            assertFalse(AppManager.INSTANCE.isMarketingCookieEnabled(app));
        } finally {
            InterceptorHolder.holder.getInterceptors().remove(host);
            CookieFacade.INSTANCE.setUseRemote(false);
            CookieDialogManager.INSTANCE.hide();
        }
    }
}
