package cn.zenbedex.android.core.device;

import android.content.Context;
import android.os.Build;

import cn.zenbedex.android.core.apps.DeviceInfoCollector;
import cn.zenbedex.android.core.config.DeviceFlags;
import cn.zenbedex.android.core.config.Names;

import java.nio.charset.StandardCharsets;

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
}
