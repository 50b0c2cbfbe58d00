package com.dalveren.app.util.datapoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel;
import com.dalveren.shopeetracker.manager.ExecutorsManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

/**
 * The periodic data point job runs the location sync, whose data points go to the tracker; with
 * location access, the access points of the next Wi-Fi scan are reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSyncJobTest {

    @Test
    public void withoutLocationPermissionTheJobReportsUnavailableData() throws Exception {
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(4, 1000));
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);

        ListenableWorker.Result result = new DataPointService(RuntimeEnvironment.getApplication(), params).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        List<CacheModel> points = CacheManager.INSTANCE.load(4, 10);
        try {
            assertEquals(2, points.size());
            String location = points.get(0).getData();
            assertTrue(location, location.contains("\"topic\":\"DataPointService\"") && location.contains("\"location_permission\":false")
                    && location.contains("\"latitude\":0") && location.contains("\"cell_id\":-9001"));
            String wifi = points.get(1).getData();
            assertTrue(wifi, wifi.contains("\"wifi\":[{\"ssid\":\"-9001\""));
        } finally {
            CacheManager.INSTANCE.remove(points);
        }
    }

    @Test
    public void withLocationPermissionTheNextWifiScanIsReportedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(4, 1000));
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        new DataPointService(app, params).doWork();

        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("home", "aa:bb:cc:dd:ee:ff", "", -50, 2412)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        List<CacheModel> points = CacheManager.INSTANCE.load(4, 10);
        try {
            assertEquals(2, points.size());
            assertTrue(points.get(0).getData(), points.get(0).getData().contains("\"location_permission\":true"));
            String scan = points.get(1).getData();
            assertTrue(scan, scan.contains("\"wifi\":[{\"ssid\":\"home\",\"bssid\":\"aa:bb:cc:dd:ee:ff\",\"signal_strength\":-50"));
        } finally {
            CacheManager.INSTANCE.remove(points);
        }
    }
}
