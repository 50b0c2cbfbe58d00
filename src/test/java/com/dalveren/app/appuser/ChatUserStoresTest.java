package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user component's chat stores are the user's own, and take over the user's old preferences files. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserStoresTest {
    @Test
    public void chatStoresCarryOverOneUsersOldPreferencesOnly() {
        ShopeeApplication app = ShopeeApplication.get();
        ShopeeApplication.getSharedPreferences("chat_global_config_store_6161").edit()
                .putString("config", "{\"v\":2}").commit();
        ShopeeApplication.getSharedPreferences("chat_load_status_6161").edit()
                .putString("status", "done").commit();

        UserInfo user = new UserInfo();
        user.userId = 6161;
        AppUserComponent component = new AppUserComponentImpl(new UserScope(user), app.baseComponent);
        UserInfo other = new UserInfo();
        other.userId = 6262;
        AppUserComponent otherComponent = new AppUserComponentImpl(new UserScope(other), app.baseComponent);

        assertEquals("{\"v\":2}", component.getChatGlobalConfigStore().dataStore.getString("config", ""));
        assertEquals("done", component.getChatLoadStatusStore().dataStore.getString("status", ""));
        assertEquals("", otherComponent.getChatGlobalConfigStore().dataStore.getString("config", ""));
        assertEquals("", otherComponent.getChatLoadStatusStore().dataStore.getString("status", ""));
    }
}
