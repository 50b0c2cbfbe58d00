package com.dalveren.sz.mmsplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewManager;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewModule;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ViewManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The player plug-in's React package serves the player view module: a call from the screen in
 * front (its root tag) reaches the player view of the given id, a call for a missing view answers
 * an error, and a call from another screen is not answered.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewModuleHostTest {

    private static Promise promise(List<Object> resolved) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        resolved.add(args[0]);
                    }
                    return null;
                });
    }

    private static JsonObject json(Object value) {
        return JsonParser.parseString((String) value).getAsJsonObject();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void callsReachTheFrontScreensPlayerView() throws Exception {
        ReactActivity_ screen = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        int tag = screen.getReactTag();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(screen);
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        RnMmsPlayerViewModule module = null;
        RnMmsPlayerViewManager manager = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MmsReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof RnMmsPlayerViewModule) {
                        module = (RnMmsPlayerViewModule) m;
                    }
                }
                for (ViewManager m : reactPackage.createViewManagers(context)) {
                    if (m instanceof RnMmsPlayerViewManager) {
                        manager = (RnMmsPlayerViewManager) m;
                    }
                }
            }
        }
        assertNotNull("the React host serves no player view module", module);
        MmsPlayerView view = new MmsPlayerView(screen);
        view.setId(11);
        screen.setContentView(view);
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("source", "file:///missing/clip.mp4")));
        List<Object> resolved = new ArrayList<>();

        module.getSdkType(tag, 11, "{}", promise(resolved));
        module.getSdkType(tag, 12, "{}", promise(resolved));
        module.getSdkType(tag + 1, 11, "{}", promise(resolved));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, resolved.size());
        assertEquals(0, json(resolved.get(0)).get("error").getAsInt());
        assertEquals(view.getSdkType(), json(resolved.get(0)).getAsJsonObject("data").get("sdkType").getAsInt());
        assertTrue("the view has no player", view.getSdkType() != -1);
        assertEquals(1, json(resolved.get(1)).get("error").getAsInt());
    }
}
