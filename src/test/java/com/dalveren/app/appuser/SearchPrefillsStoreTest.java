package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user component's search prefills come from the factory's "search_prefills" store, which every user shares. */
@RunWith(RobolectricTestRunner.class)
public class SearchPrefillsStoreTest {
    @Test
    public void anotherUsersComponentReadsTheSamePrefills() {
        ShopeeApplication app = ShopeeApplication.get();
        app.component.getSearchPrefillStore().getAutoPrefillItem().set("[{\"id\":7}]");

        UserInfo other = new UserInfo();
        other.userId = 4242;
        AppUserComponent otherComponent = new AppUserComponentImpl(new UserScope(other), app.baseComponent);

        assertEquals("[{\"id\":7}]", otherComponent.getSearchPrefillStore().getAutoPrefillItem().get());
    }
}
