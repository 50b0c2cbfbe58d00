package com.dalveren.addon.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalveren.addon.screenshot.bridge.react.RNScreenshotModule;
import com.dalveren.addon.screenshot.impl.DefaultScreenshotDetector;
import com.dalveren.addon.screenshot.impl.MediaStoreScreenshotDetector;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.facebook.react.bridge.NativeModule;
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
public class ScreenshotPackageTest {

  @Test
  public void registerWatchesTheMediaStoreUntilUnregistered() {
    Application app = RuntimeEnvironment.getApplication();
    ReactActivity_ activity = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
    int tag = activity.getReactTag();
    ReactApplicationContext context = new ReactApplicationContext(app);
    context.onHostResume(activity);
    ScreenshotPackage screenshotPackage = new ScreenshotPackage(new DefaultScreenshotDetector(
        new MediaStoreScreenshotDetector(app, () -> activity.getClass().getName())));
    List<NativeModule> modules = screenshotPackage.createNativeModules(context);
    RNScreenshotModule module = (RNScreenshotModule) modules.get(0);
    assertEquals("GAScreenshotDetector", module.getName());
    final List<Object> resolved = new ArrayList<>();
    Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
        new Class<?>[] {Promise.class}, (proxy, method, args) -> {
          if (method.getName().equals("resolve")) {
            resolved.add(args[0]);
          }
          return null;
        });

    module.registerDetection(tag, "", promise);
    module.registerDetection(tag + 1, "", promise);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, resolved.size());
    assertTrue(((String) resolved.get(0)).contains("\"error\":0"));
    assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)).size());

    module.unregisterDetection(tag, "", promise);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, resolved.size());
    assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)).size());
  }
}
