package com.dalveren.react.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.dalveren.react.sdk.bridge.modules.ui.devicescreen.DeviceScreenModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreenModuleTest {

  private static Promise promise(final List<Object> resolved) {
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
  public void brightnessAndAutoLockApplyToTheCallingScreenOnly() {
    ReactActivity_ activity = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
    int tag = activity.getReactTag();
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.onHostResume(activity);
    DeviceScreenModule module = new DeviceScreenModule(context);
    List<Object> resolved = new ArrayList<>();

    module.setBrightness(tag, "{\"brightness\":0.5}", promise(resolved));
    module.enabledAutoLock(tag, "{\"isEnabled\":false}", promise(resolved));
    module.setBrightness(tag, "{\"brightness\":1.5}", promise(resolved));
    module.setBrightness(tag + 1, "{\"brightness\":0.2}", promise(resolved));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(4, resolved.size());
    assertEquals(0, json(resolved.get(0)).get("error").getAsInt());
    assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0f);
    assertEquals(0, json(resolved.get(1)).get("error").getAsInt());
    assertTrue((activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertEquals(1, json(resolved.get(2)).get("error").getAsInt());
    assertTrue(json(resolved.get(2)).get("errorMessage").getAsString().contains("brightness"));
    assertEquals(1, json(resolved.get(3)).get("error").getAsInt());
    assertSame(activity.helpers.get("GADeviceScreen"), module.getHelper());
  }
}
