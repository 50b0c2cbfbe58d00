package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.asyncstorage.AsyncStorageModule;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app component's async storage takes the default MMKV data in on its first build only. */
@RunWith(RobolectricTestRunner.class)
public class AsyncStorageMigrationTest {
    @Test
    public void defaultMmkvDataMovesIntoTheAsyncStorageOnce() {
        ShopeeApplication app = ShopeeApplication.get();
        MMKV.defaultMMKV().encode("rn_token", "first");

        AsyncStorageModule module = app.baseComponent.getAsyncStorage();
        assertEquals("first", module.storage.getMmkv().decodeString("rn_token"));

        MMKV.defaultMMKV().encode("rn_token", "second");
        AsyncStorageModule rebuilt = (AsyncStorageModule) new AsyncStorageModuleFactory(
                new AppComponent(app), app.baseComponent::getDataStoreManager).get();
        assertEquals("first", rebuilt.storage.getMmkv().decodeString("rn_token"));
    }
}
