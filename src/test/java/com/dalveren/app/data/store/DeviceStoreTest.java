package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceStoreTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("device_config", Context.MODE_PRIVATE);
    }

    @Test
    public void deviceIdIsSixteenBytesAndKeptAcrossStores() {
        String deviceId = new DeviceStore(prefs()).getDeviceId();
        // The login requests Base64-decode it into the packet's device id.
        assertEquals(16, Base64.decode(deviceId, Base64.DEFAULT).length);
        assertEquals(deviceId, new DeviceStore(prefs()).getDeviceId());
    }

    @Test
    public void fingerprintCountsAsTamperedOnlyWhenItDiffersFromTheStoredOne() {
        DeviceStore store = new DeviceStore(prefs());
        assertFalse(store.isFingerprintTempered());
        store.fingerprintPref.set("another device");
        assertTrue(store.isFingerprintTempered());
        assertEquals("another device", store.getCachedFingerprint());
    }
}
