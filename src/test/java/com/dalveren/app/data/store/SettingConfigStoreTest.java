package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.web.WebRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingConfigStoreTest {

    @Test
    public void readsTheRegionValueThenTheDefaultAndSeesAStoredConfigOnlyAfterInvalidate() {
        SettingConfigStore store = new SettingConfigStore();
        // Nothing stored: built-in values.
        assertEquals(7, store.getInactiveCeilingDays());
        assertFalse(store.isHideStock(42));

        SettingConfig config = WebRegister.GSON.fromJson(
                "{\"inactive_ceiling_days\":{\"ES\":3,\"default\":9},"
                        + "\"delay_order_received_button_hour\":{\"default\":12},"
                        + "\"hide_stock_shop_ids\":{\"ES\":[42]}}",
                SettingConfig.class);
        store.setConfig(config);
        assertEquals(3, store.getInactiveCeilingDays());
        assertEquals(12, store.delayOrderReceivedButtonHour());
        assertTrue(store.isHideStock(42));

        // An edit written through the stored value shows once the cache is dropped.
        SettingConfig edited = WebRegister.GSON.fromJson(
                "{\"inactive_ceiling_days\":{\"default\":5}}", SettingConfig.class);
        store.forbiddenZoneConfig.set(edited);
        assertEquals(3, store.getInactiveCeilingDays());
        store.invalidateCache();
        assertEquals(5, store.getInactiveCeilingDays());
        assertEquals(0, store.delayOrderReceivedButtonHour());
    }
}
