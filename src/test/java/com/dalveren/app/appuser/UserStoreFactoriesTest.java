package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user component's customer counts come from the first commit's per-user store, which takes over the user's old preferences file. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreFactoriesTest {
    @Test
    public void customerCountsCarryOverTheUsersOldPreferences() {
        ShopeeApplication app = ShopeeApplication.get();
        ShopeeApplication.getSharedPreferences("customer_order_count_5151").edit()
                .putString("customer_offer_count", "{\"9\":3}").commit();

        UserInfo user = new UserInfo();
        user.userId = 5151;
        AppUserComponent component = new AppUserComponentImpl(new UserScope(user), app.baseComponent);

        assertEquals(3, component.getCustomerCountStore().getOfferCount(9));
    }
}
