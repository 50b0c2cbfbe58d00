package com.dalveren.spspdt.utils.device.collector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.callback.LifecycleCallback;
import com.dalveren.spspdt.model.TimedPoint;
import com.dalveren.spspdt.utils.DeviceInfo;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.cache.ValueSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that samples sensor and location readings on request and tells LifecycleCallback
 * listeners when collection finishes or is skipped. Each type has one SensorRequest in requests.
 */
public final class SensorLocationCollector implements SensorEventListener, LocationListener, ValueSource {
    /**
     * Pseudo sensor type for location. It shares the requests key space with real Sensor type
     * constants, so a real sensor reporting this type would be routed to the location request.
     */
    public static final int LOCATION_TYPE = 919;
    private static volatile SensorLocationCollector instance;
    private final List<LifecycleCallback> listeners = new ArrayList<>();
    private final SparseArray<SensorRequest> requests = new SparseArray<>();
    private Context context = null;
    private SensorManager sensorManager = null;
    private LocationManager locationManager = null;
    private boolean mockLocationDetected = false;

    private SensorLocationCollector() {
        context = SpsClient.getInstance().getContext();
        // Without a context both managers stay null, so registerSensor rejects every type and
        // call() only notifies listeners.
        if (context == null) return;
        // Each manager is looked up in its own try, so a failure on one still leaves the other
        // usable.
        try {
            sensorManager = (SensorManager) context.getSystemService(StringGuard.decrypt("430A5E435F1D", "0o000o0OO"));
        } catch (Throwable ignored) {
            LogUtil2.logThrowable(ignored);
        }
        try {
            locationManager =
                    (LocationManager) context.getSystemService(StringGuard.decrypt("23200C513B262001", "OOo0OOOo0"));
        } catch (Throwable ignored) {
            LogUtil2.logThrowable(ignored);
        }
    }

    /**
     * Double-checked locking. instance is volatile, so other threads never see a partly built
     * object.
     */
    public static SensorLocationCollector getInstance() {
        if (null == instance) {
            synchronized (SensorLocationCollector.class) {
                if (null == instance) {
                    instance = new SensorLocationCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Accelerometer and linear acceleration share one label. Any other type falls back to its
     * decimal form, e.g. 99 gives "99".
     */
    public static String sensorTypeName(int type) {
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
            case Sensor.TYPE_LINEAR_ACCELERATION:
                return StringGuard.decrypt("2E0C2C", "OoOO0oooo");
            case Sensor.TYPE_GYROSCOPE:
                return StringGuard.decrypt("28164220", "Oo0OooO0O");
            case Sensor.TYPE_LIGHT:
                return StringGuard.decrypt("032657583B", "oO00OOOO0");
            case Sensor.TYPE_ROTATION_VECTOR:
                return StringGuard.decrypt("420044", "0o0O00OoO");
            case LOCATION_TYPE:
                return StringGuard.decrypt("281F1C", "Ooo00O000");
            default:
                return Integer.toString(type);
        }
    }

    public void addListener(LifecycleCallback listener) {
        if (null != listener) {
            try {
                listeners.add(listener);
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
        }
    }

    public void removeListener(LifecycleCallback listener) {
        if (null != listener) {
            try {
                listeners.remove(listener);
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
        }
    }

    /**
     * 登记传感器采集请求
     *
     * @param type       传感器类型
     * @param interval   采集间隔
     * @param cycle      采集写入周期
     * @param sampleSize 采集的数量
     * @return 是否注册成功
     */
    public boolean registerSensor(int type, long interval, int cycle, int sampleSize) {
        // A sampleSize of zero would make isFull true at once, so it is refused. Registering a
        // type again replaces the earlier request and drops its samples.
        if (sampleSize <= 0) return false;
        // Location needs only a LocationManager here. Permission and enabled providers are checked
        // later, in call().
        if (LOCATION_TYPE == type) {
            if (null == locationManager) return false;
            requests.put(type, new SensorRequest(type, interval, cycle, sampleSize));
            return true;
        } else {
            if (null == sensorManager) return false;
            try {
                Sensor sensor = sensorManager.getDefaultSensor(type);
                // Types the device has no sensor for are never stored, so call() never registers a
                // listener for an absent sensor.
                if (null == sensor) return false;
                requests.put(type, new SensorRequest(type, interval, cycle, sampleSize));
                return true;
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
            return false;
        }
    }

    @Override
    public Object call() {
        // With no requests, listeners get onStop then onStart right away, so nothing waits for
        // samples.
        if (requests.size() <= 0) {
            notifyListenersUpdated();
            return null;
        }

        // Both listeners are removed before re-registering, so a repeated call starts clean. The
        // results only say whether each manager exists.
        boolean hasSensorPendingDeregister = unregisterSensors();
        boolean hasLocationPendingDeregister = stopLocationUpdates();
        if (!hasSensorPendingDeregister && !hasLocationPendingDeregister) {
            notifyListenersUpdated();
            return null;
        }

        boolean success = false;
        for (int i = 0; i < requests.size(); i++) {
            try {
                SensorRequest request = requests.valueAt(i);
                // Clears earlier samples and the skip counter, so each call collects a fresh
                // batch.
                request.reset();
                int type = request.sensorType;
                if (LOCATION_TYPE == type) {
                    // Location is requested only with one of the two permissions and at least one
                    // enabled provider. Otherwise it is skipped and success may stay false.
                    if (hasLocationPendingDeregister && hasLocationPermission()) {
                        String[] allProviders = {StringGuard.decrypt("57403C", "00OO0ooo0"),
                                StringGuard.decrypt("01553B185F4224", "o0Oo00OOo")};
                        ArrayList<String> providers = new ArrayList<>(allProviders.length);
                        int providerTotal = allProviders.length;
                        for (int providerIndex = 0; providerIndex < providerTotal; providerIndex++) {
                            String provider = allProviders[providerIndex];
                            if (locationManager.isProviderEnabled(provider)) {
                                providers.add(provider);
                            }
                        }
                        if (!providers.isEmpty()) {
                            for (String provider : providers) {
                                // A minimum distance of 0 means updates are limited only by the
                                // interval.
                                locationManager.requestLocationUpdates(provider, request.intervalMs, 0, this);
                                success = true;
                            }
                        }
                    }
                } else {
                    if (hasSensorPendingDeregister) {
                        // The sampling period is in microseconds, e.g. intervalMs 20 gives 20000.
                        // The int cast keeps this correct only up to about 2147483 ms.
                        sensorManager.registerListener(this, sensorManager.getDefaultSensor(type),
                                (int) (request.intervalMs * 1000));
                        success = true;
                    }
                }
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
        }
        // If nothing was registered, listeners are notified so they do not wait for samples that
        // will never arrive.
        if (!success) {
            notifyListenersUpdated();
        }
        return null;
    }

    @Override
    public void onCancel() {
        stopLocationUpdates();
        unregisterSensors();
    }

    @Override
    public void onParamsReceived(HashMap params) {

    }

    @Override
    public String getTaskName() {
        return StringGuard.decrypt("716338", "00oOoo0oo");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (null == event || null == event.sensor) return;
        int type = event.sensor.getType();
        SensorRequest request = requests.get(type);
        if (null == request) return;
        try {
            // Once this type is full, further events are dropped. Sensors are unregistered only
            // when every non-location request is full.
            if (request.isFull()) {
                // full
                if (allSensorsReady()) {
                    unregisterSensors();
                    notifyListenersReady();
                }
            } else {
                // not full
                if (request.shouldSample()) {
                    TimedPoint point = new TimedPoint();

                    // Nanoseconds to milliseconds, e.g. 1500000000 gives 1500.
                    point.time = event.timestamp / 1000000;
                    try {
                        // Rounded away from zero to 6 places, e.g. 0.1234561 becomes 0.123457,
                        // then narrowed to float. If the event has fewer values, the field keeps
                        // its default.
                        BigDecimal bg = BigDecimal.valueOf(event.values[0]);
                        bg = bg.setScale(6, BigDecimal.ROUND_UP);
                        point.posX = bg.floatValue();
                    } catch (Throwable ignored) {
                    }
                    try {
                        BigDecimal bg = BigDecimal.valueOf(event.values[1]);
                        bg = bg.setScale(6, BigDecimal.ROUND_UP);
                        point.posY = bg.floatValue();
                    } catch (Throwable ignored) {
                    }
                    try {
                        BigDecimal bg = BigDecimal.valueOf(event.values[2]);
                        bg = bg.setScale(6, BigDecimal.ROUND_UP);
                        point.posZ = bg.floatValue();
                    } catch (Throwable ignored) {
                    }
                    request.samples.add(point);
                }
            }
        } catch (Throwable ignored) {
            LogUtil2.logThrowable(ignored);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onLocationChanged(Location location) {
        if (null == location) return;
        SensorRequest request = requests.get(LOCATION_TYPE);
        if (null == request) return;
        // shouldSample advances the counter, so only every batchCount-th fix is kept.
        if (!request.shouldSample()) return;

        try {
            TimedPoint point = new TimedPoint();
            // For location, posX holds accuracy, posY latitude and posZ longitude.
            point.time = location.getTime();
            point.posX = location.getAccuracy();
            try {
                BigDecimal bg = BigDecimal.valueOf(location.getLatitude());
                bg = bg.setScale(6, BigDecimal.ROUND_UP);
                point.posY = bg.floatValue();
            } catch (Throwable ignored) {
            }
            try {
                BigDecimal bg = BigDecimal.valueOf(location.getLongitude());
                bg = bg.setScale(6, BigDecimal.ROUND_UP);
                point.posZ = bg.floatValue();
            } catch (Throwable ignored) {
            }
            // The flag is never cleared, not even by reset, so it stays true for the life of the
            // singleton.
            if (!mockLocationDetected && location.isFromMockProvider()) {
                mockLocationDetected = true;
            }
            request.samples.add(point);
            // Location stops itself when full, independently of the sensors.
            if (request.isFull()) {
                stopLocationUpdates();
                notifyListenersStop();
            }
        } catch (Throwable ignored) {
            LogUtil2.logThrowable(ignored);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Returns null for an unregistered type. Otherwise it returns a new list of copies, so later
     * sampling does not change what the caller holds.
     */
    public List<TimedPoint> getSampledData(int sensorType /* sensor type*/) {
        SensorRequest request = requests.get(sensorType);
        if (null == request) {
            return null;
        }
        List<TimedPoint> list = new ArrayList<>();
        for (TimedPoint point : request.samples) {
            list.add(point.copy());
        }
        return list;
    }

    public boolean isReadyToReport() {
        return isLocationReady() && allSensorsReady();
    }

    /**
     * Location counts as ready when it was never requested.
     */
    public boolean isLocationReady() {
        SensorRequest request = requests.get(LOCATION_TYPE);
        return null == request || request.isFull();
    }

    /**
     * Skips the location request. Returns true when there are no sensor requests at all.
     */
    public boolean allSensorsReady() {
        boolean ret = true;
        for (int i = 0; i < requests.size(); i++) {
            SensorRequest request = requests.valueAt(i);
            if (request.sensorType == LOCATION_TYPE) {
                continue;
            }
            if (!request.isFull()) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    public boolean isMockLocationDetected() {
        return mockLocationDetected;
    }

    private boolean hasLocationPermission() {
        if (DeviceInfo.hasPermission(context, StringGuard.decrypt("0E215442002654413F0A3D5D591C3C590021410E73732A1C63300C200E62632A107C200C2E1B797F21", "oO00oO0oO"))) {
            return true;
        }
        if (DeviceInfo.hasPermission(context, StringGuard.decrypt("2E010B425F262B411F2A1D0259433C260001612E2C73751C1C302906212A6F7C000C2E3B062021", "Ooo00OOoo"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever the manager exists, whether or not updates were active.
     */
    private boolean stopLocationUpdates() {
        if (null == locationManager) return false;
        try {
            locationManager.removeUpdates(SensorLocationCollector.this);
        } catch (Throwable ignored) {
            LogUtil2.logThrowable(ignored);
        }
        return true;
    }

    private boolean unregisterSensors() {
        if (null == sensorManager) return false;
        try {
            sensorManager.unregisterListener(SensorLocationCollector.this);
        } catch (Throwable ignored) {
            LogUtil2.logThrowable(ignored);
        }
        return true;
    }

    private void notifyListenersStop() {
        for (LifecycleCallback listener : listeners) {
            try {
                listener.onStop();
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
        }
    }

    /**
     * Sends onStop then onStart to each listener. It is used when collection ends without new
     * samples.
     */
    private void notifyListenersUpdated() {
        for (LifecycleCallback listener : listeners) {
            try {
                listener.onStop();
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
            try {
                listener.onStart();
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
        }
    }

    private void notifyListenersReady() {
        for (LifecycleCallback listener : listeners) {
            try {
                listener.onStart();
            } catch (Throwable ignored) {
                LogUtil2.logThrowable(ignored);
            }
        }
    }

    /**
     * counter counts events since the last kept sample. intervalMs, batchCount and sampleSize are
     * clamped to zero or more.
     */
    public static class SensorRequest {
        public int counter;
        public int sensorType;
        public long intervalMs;
        public int batchCount;
        public int sampleSize;
        public List<TimedPoint> samples = new CopyOnWriteArrayList<>();

        public SensorRequest(int sensorType, long intervalMs, int batchCount, int sampleSize) {
            this.sensorType = sensorType;
            this.intervalMs = Math.max(intervalMs, 0);
            this.batchCount = Math.max(batchCount, 0);
            this.sampleSize = Math.max(sampleSize, 0);
            reset();
        }

        /**
         * A batchCount of 0 keeps every event. A batchCount of 3 keeps the 3rd, 6th, 9th and so
         * on.
         */
        public boolean shouldSample() {
            boolean could;
            if (0 == batchCount) {
                could = true;
            } else {
                could = ++counter == batchCount;
            }
            if (could) {
                counter = 0;
            }
            return could;
        }

        public void reset() {
            counter = 0;
            samples.clear();
        }

        /**
         * Uses exact equality, so readiness depends on samples never growing past sampleSize.
         */
        public boolean isFull() {
            return samples.size() == sampleSize;
        }
    }
}
