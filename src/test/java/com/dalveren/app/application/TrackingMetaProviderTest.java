package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;

import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The meta that the app's tracker stamps on every event. */
@RunWith(RobolectricTestRunner.class)
public class TrackingMetaProviderTest {

    /** The tracker built as the start builds it names the device by its fingerprint, in the meta and its cookie. */
    @Test
    public void metaCarriesTheDeviceFingerprint() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        // An earlier test may have built the tracker with its own meta: build it as the start does.
        Field tracker = ShopeeTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        TrackerInitializer.INSTANCE.initShopeeTracker(app, app.component.settingConfigStore());

        TrackingMeta meta = ShopeeTracker.getInstance().getTrackingMeta();
        String fingerprint = app.component.deviceStore().getFingerprint();
        assertEquals(fingerprint, meta.getFinger_print());
        assertEquals(fingerprint, meta.getCookies().getSPC_F());
    }
}
