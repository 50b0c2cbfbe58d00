package cn.zenbedex.android.core.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.zenbedex.android.core.apps.DeviceInfoCollector;
import cn.zenbedex.android.core.apps.PermissionUtil;
import cn.zenbedex.android.core.config.DeviceFlags;
import cn.zenbedex.android.core.config.Names;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device data of one collection: built from the device helpers, sent as the report body, and
 * kept as the local info when the report could not be sent.
 */
public class DeviceInfo {

    /**
     * Status of a collector that holds a context and can build its body.
     */
    public static final int STATUS_READY = 233;
    public static final int STATUS_NO_CONTEXT = 0;

    private final Context context;
    private String extra;

    private DeviceInfo(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
            ? context.getApplicationContext() : context;
    }

    public static DeviceInfo create(Context context) {
        return new DeviceInfo(context);
    }

    public int getStatus() {
        return context != null ? STATUS_READY : STATUS_NO_CONTEXT;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public byte[] buildBody() throws JSONException {
        return collect(DeviceFlags.version).toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The collected data as text, for the report built when no token came back.
     */
    public String buildInfo(int version) {
        try {
            return collect(version).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private JSONObject collect(int version) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sdkVersion", Names.sdkVersion);
        json.put("version", version);
        json.put("partner", DeviceFlags.flagValue);
        json.put("os", "android");
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("fingerprint", Build.FINGERPRINT);
        json.put("package", DeviceInfoUtil.getPackageVersion(context));
        json.put("signature", DeviceInfoUtil.getSignatureDigest(context));
        json.put("baseband", DeviceInfoUtil.getBasebandVersion());
        json.put("network", new JSONObject(DeviceInfoUtil.getNetworkInterfaceInfo(context,
            DeviceInfo2.ipKey)));
        if (DeviceFlags.readDeviceId) {
            json.put("deviceId", DeviceIdStore.getInstance().getDeviceId(context));
        }
        String risk = DeviceInfoCollector.getInstance().collectDeviceInfo(context);
        if (risk != null) {
            json.put("risk", risk);
        }
        if (DeviceFlags.sensorsEnabled) {
            json.put("sensors", SensorListener.snapshot());
        }
        if (extra != null) {
            json.put("extra", extra);
        }
        json.put("time", System.currentTimeMillis());
        return json;
    }

    // Device readers: each gives one value that a supplier hands out when it is asked for.

    public static String getBuildInfo(Context context) {
        return Build.BOARD + "/" + Build.BOOTLOADER + "/" + Build.HARDWARE + "/" + Build.PRODUCT + "/"
            + Build.DEVICE + "/" + Build.DISPLAY + "/" + Build.TAGS + "/" + Build.TYPE + "/" + Build.HOST;
    }

    /** An id built from the build fields, the same on each call of one device. */
    public static String getConstructedId() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
            + Build.MODEL + Build.PRODUCT;
        return new UUID(fields.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static String getContextId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** First install and last update times of the app. */
    public static String getContextId2(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime + "," + info.lastUpdateTime;
        } catch (Exception e) {
            return "";
        }
    }

    /** Battery level in percent. */
    public static int getContextId4(Context context) {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static String getContextB(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    public static int getContextC(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    public static int getContextD(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    public static int getContextE(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    }

    public static int getContextF(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    }

    /** Free and total bytes of the app's storage. */
    public static String getContextG(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        return stat.getAvailableBytes() + "/" + stat.getTotalBytes();
    }

    public static String getContextH(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static String getContextI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    public static String getContextJ(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    /** How the device is charged (0 when on battery). */
    public static int getContextK(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }

    public static float getContextL(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    public static String getDeviceInfoWithContext(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + "," + metrics.densityDpi;
    }

    /** Last known location of the first provider that has one. */
    public static String getLocationInfo(Context context, LocationManager locationManager) {
        if (locationManager == null
            || !PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "";
        }
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location.getLatitude() + "," + location.getLongitude();
            }
        }
        return "";
    }

    public static String getNetworkInfo(Context context, ConnectivityManager connectivityManager) {
        if (connectivityManager == null
            || !PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "";
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName() + "," + info.getSubtypeName();
    }

    /** Names of the location providers. */
    public static String getProviderInfo(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null ? "" : manager.getAllProviders().toString();
    }

    public static String getSensorInfo(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
            sb.append(sensor.getName()).append(',').append(sensor.getVendor()).append(';');
        }
        return sb.toString();
    }

    /** The store that installed the app. */
    public static String getStoreInfo(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getThrowingContextId(Context context) throws Throwable {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** Kernel version. */
    public static String getSingletonInfo() throws IOException {
        return readFirstLine("/proc/version");
    }

    /** Total memory line. */
    public static String getSingletonC() throws IOException {
        return readFirstLine("/proc/meminfo");
    }

    /** Names of the network interfaces. */
    public static String getSingletonD() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            sb.append(network.getName()).append(',');
        }
        return sb.toString();
    }

    /** Time since boot. */
    public static long getSingletonF() {
        return SystemClock.elapsedRealtime();
    }

    /** CPU description. */
    public static String getSingletonG() throws IOException {
        return readFirstLine("/proc/cpuinfo");
    }

    public static String getStaticId() {
        return Build.SERIAL;
    }

    public static String getStaticId2() {
        return TimeZone.getDefault().getID();
    }

    public static String getStaticInfo() {
        return System.getProperty("java.vm.version");
    }

    /** Hardware address of the wifi interface. */
    public static String getThrowingStaticId() throws IOException {
        return DeviceInfoUtil.getMacAddress("wlan0");
    }

    public static String getUuidId() {
        return UUID.randomUUID().toString();
    }

    public static String getWifiInfo(Context context) {
        return getWifiInfo(context, (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE));
    }

    /** SSID of the connected wifi. */
    public static String getWifiInfo(Context context, WifiManager wifiManager) {
        WifiInfo info = connectionInfo(context, wifiManager);
        return info == null ? "" : info.getSSID();
    }

    /** BSSID of the connected wifi. */
    public static String getWifiId(Context context, WifiManager wifiManager) {
        WifiInfo info = connectionInfo(context, wifiManager);
        return info == null ? "" : info.getBSSID();
    }

    /** The wifi networks of the last scan. */
    public static String getWifiInfoAlt(Context context, WifiManager wifiManager) {
        if (wifiManager == null
            || !PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "";
        }
        List<ScanResult> results = wifiManager.getScanResults();
        StringBuilder sb = new StringBuilder();
        for (ScanResult result : results) {
            sb.append(result.SSID).append(',').append(result.BSSID).append(',').append(result.level).append(';');
        }
        return sb.toString();
    }

    private static WifiInfo connectionInfo(Context context, WifiManager wifiManager) {
        if (wifiManager == null || !PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        return wifiManager.getConnectionInfo();
    }

    private static String readFirstLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line;
        }
    }
}
