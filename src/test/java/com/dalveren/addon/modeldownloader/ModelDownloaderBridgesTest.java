package com.dalveren.addon.modeldownloader;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.addon.modeldownloader.impl.ModelDownloaderImpl;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.WebBridgeHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelDownloaderBridgesTest {

  private static BridgeMessage call(String handler, String callbackId, String data) {
    BridgeMessage message = new BridgeMessage();
    message.handlerName = handler;
    message.callbackId = callbackId;
    message.data = JsonParser.parseString(data);
    return message;
  }

  @Test
  public void pageCallsReachTheDownloaderAndAnswerWithItsStatus() {
    Context context = RuntimeEnvironment.getApplication();
    WebBridgeHandler handler = new WebBridgeHandler();
    List<BridgeMessage> sent = new ArrayList<>();
    handler.setEmitter(sent::add);
    handler.addModules(new ModelDownloaderModuleProvider(
        new ModelDownloaderDependencies(new ModelDownloaderImpl()) {}, context));

    handler.onMessage(call("getModel", "c1", "{}"));
    handler.onMessage(call("queryModel", "c2", "{\"appnameRegion\":\"android__app\"}"));
    handler.onMessage(call("cancelModel", "c3",
        "{\"appnameRegion\":\"android__app\",\"productLine\":\"kyc\",\"modelType\":\"face\"}"));

    assertEquals(3, sent.size());
    JsonObject info = sent.get(0).responseData.getAsJsonObject();
    assertEquals(200, info.get("status").getAsInt());
    assertEquals("android__" + context.getPackageName(),
        info.getAsJsonObject("data").get("filepath").getAsString());
    // A required field left out answers 300; a call before prefetchModel answers initFailure.
    assertEquals(300, sent.get(1).responseData.getAsJsonObject().get("status").getAsInt());
    assertEquals("c3", sent.get(2).responseId);
    assertEquals(301, sent.get(2).responseData.getAsJsonObject().get("status").getAsInt());
  }
}
