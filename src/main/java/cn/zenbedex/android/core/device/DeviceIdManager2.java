package cn.zenbedex.android.core.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.apps.PreferenceWriter;

public class DeviceIdManager2 {

    private static final String prefName = decodeString("", 62);
    private static final String storeKey = decodeString("", 120);

    private static final DeviceIdManager2 instance = new DeviceIdManager2();

    private String deviceId = null;

    private DeviceIdManager2() {
    }

    public static DeviceIdManager2 getInstance() {
        return instance;
    }

    public static String getDeviceId(DeviceIdManager2 deviceIdManager) {
        return deviceIdManager.deviceId;
    }

    private void startSaveThread(final String id, final Context context) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        IdWriteTask task = new IdWriteTask(this, context);
        Thread saveThread = new Thread(task);
        saveThread.setName(decodeString("", 30));
        saveThread.start();
    }

    public static void save(Context context, String deviceId) {
        saveToStore(context, deviceId);
    }

    /**
     * set the device id
     *
     * @param deviceId the device id
     * @param context  context
     */
    public void setDeviceId(String deviceId, final Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.deviceId = deviceId;
        startSaveThread(deviceId, context);
    }

    private static void saveToStore(Context context, String deviceId) {
        PreferenceWriter.write(context, prefName, deviceId);
    }

    public static String decodeString(String word, int i) {
        try {
            byte[] hex;
            int n = (word.length()) / 2;
            hex = new byte[n];
            char[] arrays = word.toCharArray();

            for (int i2 = 0; i2 < n; i2++) {
                hex[i2] = (byte) (""
                        .indexOf(arrays[i2 * 2]) * 0x10 | "".indexOf(arrays[i2 * 2 + 1]));
            }
            int b = (byte) (0x3e ^ i);
            hex[0] ^= 0x14;
            int br = hex[0];
            for (int i2 = 1; i2 < n; i2++) {
                int bq = hex[i2];
                hex[i2] = (byte) (hex[i2] ^ b ^ br);
                br = bq;
            }

            return new String(hex, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
