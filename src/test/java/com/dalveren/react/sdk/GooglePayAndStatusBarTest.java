package com.dalveren.react.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.dalveren.react.sdk.bridge.modules.app.statusbar.StatusBarImpl;
import com.dalveren.react.sdk.bridge.modules.app.statusbar.StatusBarModule;
import com.dalveren.react.sdk.bridge.modules.ui.googlepay.GooglePayModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayAndStatusBarTest {

  private static Promise promise(List<Object> resolved) {
    return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
        new Class<?>[] {Promise.class}, (proxy, method, args) -> {
          if (method.getName().equals("resolve")) {
            resolved.add(args[0]);
          }
          return null;
        });
  }

  @Test
  public void googlePayAvailabilityAnswersNotReadyAndBadRequestsAnswerErrors() {
    ReactActivity_ activity = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.onHostResume(activity);
    GooglePayModule module = new GooglePayModule(context, 3, 991);
    List<Object> resolved = new ArrayList<>();

    module.googlePayAvailability("{\"requestJson\":{\"apiVersion\":2}}", promise(resolved));
    module.googlePayAvailability("not json", promise(resolved));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(2, resolved.size());
    assertTrue((String) resolved.get(0), ((String) resolved.get(0)).contains("\"error\":1"));
    assertEquals("{\"error\":0,\"data\":{\"isReadyToPay\":false}}", resolved.get(1));
  }

  @Test
  public void statusBarStyleAppliesToTheCallingScreen() {
    ReactActivity_ activity = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
    int tag = activity.getReactTag();
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.onHostResume(activity);
    StatusBarModule module = new StatusBarModule(context, new StatusBarImpl(activity));
    List<Object> resolved = new ArrayList<>();

    module.configureStatusBarStyle(tag + 1, StatusBarImpl.STYLE_DARK_CONTENT, promise(resolved));
    module.configureStatusBarStyle(tag, StatusBarImpl.STYLE_DARK_CONTENT, promise(resolved));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, resolved.size());
    assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
        & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
  }
}
