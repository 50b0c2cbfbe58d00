package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.addon.actionsheet.ActionSheetDependencies;
import com.dalveren.addon.actionsheet.ActionSheetPackage;
import com.dalveren.addon.actionsheet.impl.DialogActionSheetProvider;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetPackageTest {

  @Test
  public void showActionSheetResolvesTheChosenItem() throws Exception {
    ReactActivity_ activity = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
    int tag = activity.getReactTag();
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.onHostResume(activity);
    List<NativeModule> modules = new ActionSheetPackage(
        new ActionSheetDependencies(new DialogActionSheetProvider()) {}).createNativeModules(context);
    NativeModule module = modules.get(0);
    assertEquals("GAActionSheet", module.getName());
    List<Object> resolved = new ArrayList<>();
    Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
        new Class<?>[] {Promise.class}, (proxy, method, args) -> {
          if (method.getName().equals("resolve")) {
            resolved.add(args[0]);
          }
          return null;
        });
    Method show = module.getClass().getMethod("showActionSheet", int.class, String.class, Promise.class);

    show.invoke(module, tag + 1, "{\"items\":[\"a\",\"b\"]}", promise);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

    show.invoke(module, tag, "{\"title\":\"t\",\"items\":[\"a\",\"b\"]}", promise);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    shadowOf(dialog).clickOnItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("{\"selectedIndex\":1}"), resolved);
  }

  @Test
  public void showActionSheetWithoutItemsRejects() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactActivity_.class);
    intent.putExtra("moduleName", "live/LIVE_PLAYER");
    ReactActivity_ activity = Robolectric.buildActivity(ReactActivity_.class, intent).setup().get();
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.onHostResume(activity);
    NativeModule module = new ActionSheetPackage(
        new ActionSheetDependencies(new DialogActionSheetProvider()) {}).createNativeModules(context).get(0);
    List<String> settled = new ArrayList<>();
    Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
        new Class<?>[] {Promise.class}, (proxy, method, args) -> {
          settled.add(method.getName());
          return null;
        });

    module.getClass().getMethod("showActionSheet", int.class, String.class, Promise.class)
        .invoke(module, activity.getReactTag(), "{\"title\":\"t\",\"items\":[]}", promise);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("reject"), settled);
  }
}
