package com.dalveren.android.pluginchat;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The started chat plug-in serves the app's chat: the chat screen's shortcut bar reaches the
 * plug-in's stored shortcuts through the app component.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginServiceTest {

  @Test
  public void appReachesThePluginsShortcuts() {
    // The SDK registry is static and other tests replace it: build it again for this application,
    // as the start's SDK task does.
    ShopeeSdk.instance = null;
    ShopeeSdk.getInstance();
    AppContext.getUserComponent().chatStore().shortcutList.set(Arrays.asList("Hi", "", "Thanks"));

    Result2<MessageShortcutData> result =
        ShopeeApplication.get().appComponent.getMessageShortcutApi().getShortcuts();

    assertEquals(Arrays.asList("Hi", "Thanks"),
        ((Result2.Success<MessageShortcutData>) result).getData().getNonEmptyStrings());
  }
}
