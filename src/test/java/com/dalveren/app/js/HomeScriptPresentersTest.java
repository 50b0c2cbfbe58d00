package com.dalveren.app.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.js.engine.HummerJsEngine;
import com.dalveren.app.js.presenter.JsWrappedPresenter;
import com.dalveren.app.js.presenter.wrappedpresenter.DailyDiscoverJsPresenter;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.google.gson.JsonObject;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.event.EventManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The home page's script layer: the page's data starts the presenters that the home template names
 * for its components, the page's clicks reach them, and the scripts' native functions answer
 * through the engine's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScriptPresentersTest {

    @Before
    public void showHomeAndLoadDailyDiscover() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();
        JSONObject data = new JSONObject().put("daily_discover", new JSONObject().put("data", new JSONObject()));
        NativeHomeEngine.instance.onDataLoaded(Collections.singletonList("daily_discover"), data, "", Collections.emptyList());
        waitForScriptThread();
    }

    private static void waitForScriptThread() {
        FutureResolver.resolve(JsBridgeManager.INSTANCE.runOnJsThread(() -> null));
    }

    private static Object invoke(String function, Object... args) {
        return HummerJsEngine.INSTANCE.onInvoke(null, 0L, function, args);
    }

    @Test
    public void thePageDataStartsTheDailyDiscoverPresenterAndClicksReachIt() {
        assertNotNull(JsBridgeManager.INSTANCE.getJsContext());
        assertTrue(JsBridgeManager.INSTANCE.getPresenters().get("daily_discover") instanceof JsWrappedPresenter);

        VafContext vaf = NativeHomeEngine.holder.engine.getService(VafContext.class);
        EventData click = new EventData(vaf, null);
        vaf.getEventManager().emitEvent(EventManager.TYPE_LongCLick, click);
        waitForScriptThread();

        DailyDiscoverJsPresenter presenter = (DailyDiscoverJsPresenter) JsBridgeManager.INSTANCE.getPresenterRegistry().get("DailyDiscoverPresenter");
        assertEquals("VirtualViewLongClick", presenter.getEvent().getEventName());
        assertSame(click, presenter.getEvent().getParamList().get(0));
    }

    @Test
    public void scriptsKeepLeftoverItemsThroughTheNativeFunctions() {
        invoke("nativeSaveLeftoverItem", 7.0, "{\"itemid\":12}");
        assertEquals(12, ((JsonObject) invoke("nativeGetLeftoverItemData", 7.0)).get("itemid").getAsInt());
        invoke("nativeRemoveLeftoverItem", 7.0);
        assertNull(invoke("nativeGetLeftoverItemData", 7.0));
        // A call with the wrong number of arguments does nothing.
        assertNull(invoke("nativeSaveLeftoverItem", 7.0));
        assertNull(invoke("nativeGetLeftoverItemData", 7.0));
    }

    @Test
    public void scriptsFormatCountsThroughTheNativeFunctions() {
        // Counts below a thousand keep their digits; larger ones take the largest unit they round to.
        assertEquals("999", ((JsonObject) invoke("nativeGetCompactUnit", 999.0)).get("data").getAsString());
        assertEquals("12k+", ((JsonObject) invoke("nativeGetCompactUnit", 12345.0)).get("data").getAsString());
        assertEquals("1M+", ((JsonObject) invoke("nativeGetCompactUnit", 1234567.0)).get("data").getAsString());
        assertEquals("1,234", ((JsonObject) invoke("nativeFormatNumber", 1234.0)).get("data").getAsString());
    }

    @Test
    public void compactCountsClaimNoMoreThanTheCount() {
        assertEquals("1k+", ((JsonObject) invoke("nativeGetCompactUnit", 1500.0)).get("data").getAsString());
    }

    @Test
    public void categoryCardOpensItsPageWithTheWholeName() {
        JsonObject card = (JsonObject) invoke("nativeMapToDDCollectionItemCard",
                "{\"catid\":5,\"count\":3,\"image\":\"a\",\"display_name\":\"Home & Living\"}", "l2cat");
        String actionUrl = card.getAsJsonObject("data").getAsJsonObject("product").get("actionUrl").getAsString();
        assertEquals("Home & Living", Uri.parse(actionUrl).getQueryParameter("name"));
    }
}
