package com.dalveren.android.pluginchat;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.plugins.chatinterface.Result2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's plug-in loader starts the chat plug-in, which serves the app its message shortcuts
 * (read from the plug-in's stores) through the ChatPlugin service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginServiceTest {

    @Test
    public void appReachesThePluginsShortcuts() {
        assertTrue(ShopeeApplication.get().appComponent.getMessageShortcut().getShortcuts() instanceof Result2.Success);
    }
}
