package cn.zenbedex.android.core.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.zenbedex.android.core.AppConfigValues;
import cn.zenbedex.android.core.apps.PermissionUtil;
import cn.zenbedex.android.core.apps.PreferenceWriter;
import cn.zenbedex.android.core.apps.StringUtils;
import cn.zenbedex.android.core.config.SdkConfig;
import cn.zenbedex.android.core.crypto.CipherUtil;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DeviceIdManager {

    private static final String storeKey = decodeString("", 6);
    private static final String fileName = decodeString("", 82);
    private static final String dirName = decodeString("", 85);
    private static Map idCounts;
    private static int errorFlags = 0;
    private static String combinedId = null;

    private static void writeExternal(Context context, String deviceId) {
        String mntPath;
        if (Build.VERSION.SDK_INT >= 29) { 
            File dir = context.getExternalFilesDir(null); 
            if (!dir.exists()) {
                dir.mkdirs();
            }
            HelperJNI.tdwrite(dir.getAbsolutePath(), 1, 1, deviceId);
        } else { 
            String state = Environment.getExternalStorageState();
            String fallbackPath = decodeString("", 91);
            if ("".equals(state)) {
                mntPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                mntPath = fallbackPath;
            }
            String path = mntPath + File.separator + dirName;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (PermissionUtil.hasPermission(context, "")) {
                // a configured directory is preferred when it is usable
                if (!TextUtils.isEmpty(SdkConfig.storageDirectory)) {
                    File customDir = new File(SdkConfig.storageDirectory);
                    if (customDir.exists()
                            && customDir.isDirectory()
                            && customDir.canRead()
                            && customDir.canWrite()) {
                        HelperJNI.tdwrite(customDir.getAbsolutePath(), 1, 1, deviceId);
                        return;
                    }
                }
                HelperJNI.tdwrite(path, 1, 1, deviceId);
            }
        }
    }

    private static void writeToFilesDir(Context context, String deviceId) {
        File file = new File(context.getFilesDir().getAbsolutePath(), fileName);
        writeFile(file, deviceId);
    }


    private static String generateUuid() {
        // the native side derives the device id from the seed
        AppConfigValues.seedUuid = UUID.randomUUID().toString();
        HelperJNI.exprot(2, 0);
        return AppConfigValues.generatedId;
    }

    public static String decrypt(int key, String value) {
        return decryptValue(key, value);
    }

    public static Map getIdCounts() {
        return idCounts;
    }

    public static void saveToFilesDir(Context context, String deviceId) {
        writeToFilesDir(context, deviceId);

    }

    public static void saveToStore(Context context, String key) {
        writeStoreValue(context, key);
    }

    public static void saveToExternal(Context context, String key) {
        writeExternal(context, key);
    }

    private static String decryptValue(int encodeType, String key) {
        HelperJNI.exprot(3, encodeType);
        if (AppConfigValues.cipherKey == null) {
            HelperJNI.exprot(3, encodeType);
        }
        if (AppConfigValues.cipherKey == null) {
            return null;
        }
        if (key == null) {
            return null;
        }
        try {
            byte[] decryptedBytes = CipherUtil.encrypt(key.getBytes(decodeString("", 40)),
                    AppConfigValues.cipherKey.getBytes(decodeString("", 48)));
            String decodedValue = new String(decryptedBytes, decodeString("", 28));
            return decodedValue;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the id copies from the preferences, the files directory and external storage,
     * picks one of them and writes it back in the background. errorFlags records missing,
     * undecryptable and mismatching copies.
     */
    public static String collectIds(Context context) {
        errorFlags = 0;
        String[] decryptedIds = new String[4];
        String[] encryptedIds = new String[]{"", readStoreValue(context), readFilesDirId(context), readExternalId(context)};
        for (int i = 1; i < 4; i++) {
            String encryptedValue = encryptedIds[i];
            if (encryptedValue == null || encryptedValue.length() == 0) {
                errorFlags = (1 << i) | errorFlags;
            }
        }
        decryptedIds[1] = decryptAndRecord(1, encryptedIds[1]);
        decryptedIds[2] = decryptAndRecord(2, encryptedIds[2]);
        decryptedIds[3] = decryptAndRecord(3, encryptedIds[3]);
        if (StringUtils.isAllEmpty(decryptedIds)) {
            String uuid = generateUuid();
            Thread writeThread = new Thread(new CollectTask(context, uuid));
            writeThread.setName(decodeString("", 53));
            writeThread.start();
            return uuid;
        }
        idCounts = new HashMap();
        for (int j = 0; j < 4; j++) {
            String id = decryptedIds[j];
            if (!TextUtils.isEmpty(id) && !decodeString("", 69).equals(id)) {
                if (idCounts.containsKey(id)) {
                    Map map = idCounts;
                    map.put(id, ((int) map.get(id)) + 1);
                } else {
                    idCounts.put(id, 1);
                }
            }
        }
        TreeMap treeMap = new TreeMap(new IdCountComparator());
        treeMap.putAll(idCounts);
        String selectedId = (String) treeMap.firstKey();
        Thread writeThread2 = new Thread(new CollectTask(context, selectedId));
        writeThread2.setName(decodeString("", 16));
        writeThread2.start();
        if (decryptedIds[1] != null && !selectedId.equals(decryptedIds[1])) {
            errorFlags |= 512;
        }
        if (decryptedIds[2] != null && !selectedId.equals(decryptedIds[2])) {
            errorFlags |= 1024;
        }
        StringBuilder finalIdBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(decryptedIds[1])) {
            finalIdBuilder.append(decryptedIds[1]);
        }
        finalIdBuilder.append(decodeString("", 72));
        if (!TextUtils.isEmpty(decryptedIds[2])) {
            finalIdBuilder.append(decryptedIds[2]);
        }
        finalIdBuilder.append(decodeString("", 56));
        if (!TextUtils.isEmpty(decryptedIds[3])) {
            finalIdBuilder.append(decryptedIds[3]);
        }
        combinedId = finalIdBuilder.toString();
        return selectedId;
    }

    private static String decryptAndRecord(int encodeType, String key) {
        HelperJNI.exprot(3, encodeType);
        if (AppConfigValues.cipherKey == null) {
            HelperJNI.exprot(3, encodeType);
        }
        if (AppConfigValues.cipherKey == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] decryptedBytes = CipherUtil.decrypt(key.getBytes(decodeString("", 69)),
                    AppConfigValues.cipherKey.getBytes(decodeString("", 52)));
            String decodedValue = new String(decryptedBytes, decodeString("", 27));
            return decodedValue;
        } catch (Exception e) {
            errorFlags |= (1 << (encodeType + 4));
            return null;
        }
    }

    private static boolean writeFile(File file, String value) {
        try {
            File parentFile = new File(file.toString());
            if (!parentFile.exists()) {
                parentFile.createNewFile();
            }
            if (file.canWrite()) {
                FileOutputStream fos = new FileOutputStream(file);
                if (value == null) {
                    return false;
                }
                byte[] bytes = value.getBytes(decodeString("", 118));
                fos.write(bytes);
                fos.close();
                if (!PermissionUtil.isSdkAtLeast(9)) {
                    Class<?> clazz = file.getClass();
                    Method setReadableMethod = clazz.getMethod(decodeString("", 21), Boolean.TYPE, Boolean.TYPE);
                    setReadableMethod.invoke(file, true, false);
                } else if (!file.setReadable(true, false)) {
                    Runtime.getRuntime().exec(decodeString("", 34) + file.getAbsolutePath());
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static void writeStoreValue(Context context, String deviceId) {
        PreferenceWriter.putValue(context, storeKey, deviceId);
    }

    private static String readExternalId(Context context) {
        String mntPath;
        if (Build.VERSION.SDK_INT >= 29) { 
            File dir = context.getExternalFilesDir(null); 
            if (!dir.exists()) { 
                dir.mkdirs();
            } 
            return HelperJNI.tdread(dir.getAbsolutePath(), 10, 1); 
        }
        String state = Environment.getExternalStorageState();
        String fallbackPath = decodeString("", 87);
        if ("".equals(state)) {
            mntPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            mntPath = fallbackPath;
        }
        String path = mntPath + File.separator + dirName;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return HelperJNI.tdread(path, 10, 1);
    }

    public static String getCombinedIdValue() {
        return combinedId;
    }

    private static String readStoreValue(Context context) {
        String value = (String) PreferenceWriter.getValue(context, storeKey, (Object) "");
        if (value.equals("")) {
            return null;
        }
        return value;
    }

    private static String readFilesDirId(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath(), fileName);
        return readFile(file);
    }

    public static int getErrorFlags() {
        return errorFlags;
    }

    private static String readFile(File file) {
        byte[] buffer = new byte[1024];
        try {
            if (!file.exists() || !file.canRead()) {
                return null;
            }
            FileInputStream fis = new FileInputStream(file);
            int bytesRead = fis.read(buffer);
            fis.close();
            if (bytesRead == -1) {
                return null;
            }
            return new String(buffer, 0, bytesRead, decodeString("", 69));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns a hex-like encoded string back into text: each character pair gives one byte,
     * which is then chained with the previous byte and the seed.
     */
    public static String decodeString(String encoded, int seed) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (seed ^ 5);
            bytes[0] = (byte) (0x79 ^ bytes[0]);
            byte previous = bytes[0];
            int current = 1;
            while (current < length) {
                byte original = bytes[current];
                bytes[current] = (byte) (previous ^ bytes[current] ^ mask);
                current++;
                previous = original;
            }
            return new String(bytes, "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }
}
