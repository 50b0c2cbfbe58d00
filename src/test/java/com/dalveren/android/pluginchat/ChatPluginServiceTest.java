package com.dalveren.android.pluginchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The start's plug-in loader starts the chat plug-in, which serves the app its product store and
 * message shortcuts: a product the app saves is read back, and the shortcuts come from the stores.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginServiceTest {

    @Test
    public void appReachesThePluginsProductsAndShortcuts() {
        // The start builds the SDK (whose user info names the plug-in's database) on a background
        // task; the same synchronized getInstance() is taken here so the test does not race it.
        ShopeeSdk.getInstance();
        AppUserComponent component = ShopeeApplication.get().appComponent;
        ItemDetail item = new ItemDetail();
        item.setId(42L);
        item.setName("Mug");
        component.getChatProduct().save(Collections.singletonList(item));

        assertEquals("Mug", component.getChatProduct().getItem(42L).getName());
        assertTrue(component.getMessageShortcut().getShortcuts() instanceof Result2.Success);
    }
}
