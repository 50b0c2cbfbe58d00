package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import com.dalveren.addon.logger.LoggerBase;
import com.dalveren.addon.logger.LoggerDelegate;
import com.dalveren.addon.logger.LoggerModuleProvider;
import com.dalveren.addon.logger.LoggerService;
import com.dalveren.addon.logger.impl.DelegatingLogger;
import com.dalveren.addon.screen.bridge.web.AutoLockBridge;
import com.dalveren.addon.screen.bridge.web.SetBrightnessBridge;
import com.dalveren.addon.screen.impl.ScreenProviderImpl;
import com.dalveren.addon.toast.bridge.web.ShowToastModule;
import com.dalveren.addon.toast.impl.DefaultToast;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.core.context.BaseContext;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.WebBridgeHandler;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeAddonsTest {

  private static BridgeMessage call(String handler, String callbackId, String data) {
    BridgeMessage message = new BridgeMessage();
    message.handlerName = handler;
    message.callbackId = callbackId;
    message.data = data == null ? null : JsonParser.parseString(data);
    return message;
  }

  @Test
  public void logCallsReachTheDelegateAndAnswerUnderTheirCallbackId() {
    List<String> logged = new ArrayList<>();
    LoggerDelegate delegate = new LoggerDelegate() {
      @Override public void logEvent(BaseContext c, boolean immediately, LoggerService.LoggerCallback cb) {}
      @Override public void logError(BaseContext c, Throwable error) {}
      @Override public void logMessage(BaseContext c, String message, Object args) {
        logged.add(message + "=" + args);
      }
      @Override public void logMessageWithCallback(BaseContext c, String m, Object a, LoggerService.LoggerSuccessCallback cb) {}
    };
    LoggerBase base = new LoggerBase(new BaseContext("web", "web", java.util.Collections.emptyMap()), new DelegatingLogger(delegate)) {};
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebBridgeHandler handler = new WebBridgeHandler();
    List<BridgeMessage> sent = new ArrayList<>();
    handler.setEmitter(sent::add);
    handler.addModules(new LoggerModuleProvider(base, activity));

    handler.onMessage(call("log", "c1", "{\"tag\":\"page\",\"data\":{\"a\":1}}"));
    handler.onMessage(call("log", "c2", "{}"));
    handler.onMessage(call("unknown", "c3", "{}"));

    assertEquals(List.of("page={\"a\":1}"), logged);
    assertEquals(2, sent.size());
    assertEquals("c1", sent.get(0).responseId);
    assertEquals(0, sent.get(0).responseData.getAsJsonObject().get("error").getAsInt());
    assertEquals("c2", sent.get(1).responseId);
    assertEquals("Tag is required", sent.get(1).responseData.getAsJsonObject().get("errorMessage").getAsString());
  }

  @Test
  public void screenBridgesChangeThePageWindowOnTheUiThread() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebBridgeHandler handler = new WebBridgeHandler();
    List<BridgeMessage> sent = new ArrayList<>();
    handler.setEmitter(sent::add);
    ScreenProviderImpl provider = new ScreenProviderImpl();
    handler.addModule(new SetBrightnessBridge(activity, provider));
    handler.addModule(new AutoLockBridge(activity, provider));

    handler.onMessage(call("setBrightness", "b1", "{\"brightness\":0.25}"));
    handler.onMessage(call("setBrightness", "b2", "{\"brightness\":2}"));
    handler.onMessage(call("deviceScreenAutoLock", "l1", "{\"isEnabled\":false}"));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0f);
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertEquals(2, sent.size());
    assertEquals(0, sent.get(0).responseData.getAsJsonObject().get("error").getAsInt());
    assertEquals(1, sent.get(1).responseData.getAsJsonObject().get("error").getAsInt());
    assertNull(sent.get(1).responseData.getAsJsonObject().get("data"));
  }

  @Test
  public void showToastShowsTheNestedOrFlatMessageAndRefusesAnEmptyOne() {
    AppTools.initialize();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebBridgeHandler handler = new WebBridgeHandler();
    List<BridgeMessage> sent = new ArrayList<>();
    handler.setEmitter(sent::add);
    handler.addModule(new ShowToastModule(activity, new DefaultToast().getService()));

    handler.onMessage(call("showToast", "t1", "{\"toast\":{\"message\":\"saved\",\"iconType\":\"success\"}}"));
    assertEquals(1, ShadowToast.shownToastCount());
    handler.onMessage(call("showToast", "t2", "{\"message\":\"\"}"));

    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals(1, sent.get(0).responseData.getAsJsonObject().get("status").getAsInt());
    assertEquals(1, sent.get(1).responseData.getAsJsonObject().get("error").getAsInt());
  }
}
