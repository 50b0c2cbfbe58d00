package com.dalveren.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.WebBridgeHost;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.friends.bridge.rn.ContactManagerModule;
import com.dalveren.friends.bridge.rn.ContactManagerPackage;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.dalveren.sdk.SdkHelper;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The friends plug-in's bridges over its friend stores: a web page syncs the users it names from
 * the server into the contact store and lists them; a React page syncs the user's friends and
 * lists them through the contact manager module.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsBridgesTest {
    private String host;
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void answerTheFriendsServer() {
        host = HttpUrl.parse(SdkHelper.moduleRegistry.applicationModule.getAppConfig().mainSiteUrl).host();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            String path = chain.request().url().encodedPath();
            asked.add(path);
            String body = path.endsWith("/get_friend_info")
                    ? "{\"error\":0,\"data\":{\"friends\":[{\"user_id\":5,\"username\":\"bea\",\"relation\":1}]}}"
                    : path.endsWith("/get_friends")
                    ? "{\"error\":0,\"data\":[{\"friend_uid\":6,\"username\":\"cai\",\"status\":1}]}"
                    : "{\"error\":0}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
    }

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void webPageSyncsTheUsersItNamesAndListsThem() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        WebBridgeHost bridge = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        bridge.sendMsg("{\"handlerName\":\"syncContacts\",\"callbackId\":\"s1\",\"data\":{\"userIds\":[5]}}");
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("\"s1\""));
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"s1\"") && script.contains("\"error\":0"));
        assertTrue(asked.toString(), asked.contains("/api/v4/friends/get_friend_info"));

        bridge.sendMsg("{\"handlerName\":\"getContactList\",\"callbackId\":\"c1\",\"data\":{}}");
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("\"c1\""));
        script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"c1\"") && script.contains("bea"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reactPageSyncsTheFriendsAndListsThem() throws Exception {
        ReactActivity_ screen = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        int tag = screen.getReactTag();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(screen);
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ContactManagerModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof ContactManagerPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof ContactManagerModule) module = (ContactManagerModule) m;
                }
            }
        }
        assertNotNull("the React host serves no GAContactManager", module);
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) answers.add(args[0]);
                    return null;
                });

        module.syncFriends(tag, "{}", promise);
        waitFor(() -> answers.size() == 1);
        assertTrue(String.valueOf(answers), String.valueOf(answers.get(0)).contains("\"error\":0"));
        assertTrue(asked.toString(), asked.contains("/api/v4/friends/get_friends"));

        module.getFriendsList(tag, "{}", promise);
        waitFor(() -> answers.size() == 2);
        assertEquals(2, answers.size());
        assertTrue(String.valueOf(answers.get(1)), String.valueOf(answers.get(1)).contains("cai"));
    }
}
