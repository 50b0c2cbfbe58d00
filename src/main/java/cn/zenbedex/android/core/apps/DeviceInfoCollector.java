package cn.zenbedex.android.core.apps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.zenbedex.android.core.config.DeviceFlags;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {


    private static final DeviceInfoCollector instance = new DeviceInfoCollector();

    private Context context = null;
    private String[] probeNames = new String[]{decodeString("", 30), decodeString("", 122)
            , decodeString("", 99), decodeString("", 127), decodeString("", 22)};


    private DeviceInfoCollector() {

    }


    private static String readVersionCode() {
        String text = execCommand(decodeString("", 99));
        if (text == null || text.length() == 0) {
            return null;
        }
        int start = text.lastIndexOf(decodeString("", 82));
        int end = text.lastIndexOf(decodeString("", 1));
        if (start < 0) {
            return null;
        }
        if (end <= 0) {
            end = text.length();
        }
        start += 4;
        String versionText = text.substring(start, end);
        try {
            String digits = versionText.replaceAll(decodeString("", 7), "");
            if (isAllDigits(digits)) {
                int version = Integer.valueOf(digits);
                return String.format(decodeString("", 26), Integer.valueOf(version - 10000));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static DeviceInfoCollector getInstance() {
        return instance;
    }

    private static JSONObject collectSuspiciousFiles() {
        JSONObject info = new JSONObject();
        String versionCode = readVersionCode();
        if (versionCode != null && versionCode.length() != 0) {
            String text = execCommand(decodeString("", 47));
            if (text == null || text.isEmpty()) {
                return null;
            }
            String[] files = text.split(decodeString("", 8));
            if (files != null && files.length > 0) {
                int num = 0;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].contains(versionCode)) {
                        String name = files[i];
                        int pos = name.lastIndexOf(decodeString("", 24));
                        if (pos <= 0) {
                            pos = 0;
                        } else {
                            pos++;
                        }
                        name = files[i].substring(pos, files[i].length());
                        File file = new File(String.format(decodeString("", 15), name, Locale.CHINA));
                        if (file.exists()) {
                            try {
                                info.put(decodeString("", 8), versionCode);
                                info.put(decodeString("", 66) + i, file.getAbsolutePath());
                                info.put(decodeString("", 97) + i + decodeString("", 116), files[i]);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            num++;
                        }

                    }
                }
                if (num > 1) {
                    return info;
                }
            }
        }

        return null;
    }


    private static final String rootPrefix = decodeString("", 119);
    private static final String hookPrefix = decodeString("", 30);
    private static final String targetPackage = decodeString("", 85);

    private JSONObject collectReflectionInfo() {
        Class instanceClass=null;
        Object instance=null;
        try {
            Class ownerClass = Class.forName(decodeString("", 126));
            Method method=ownerClass.getDeclaredMethod(decodeString("", 83));
            instance = method.invoke(ownerClass);
            if (instance!=null){
                instanceClass=instance.getClass();
            }
        }
        catch (Exception e){
        }
        Class valueClass=null;
        if (instanceClass!=null){
            try {
                Method getter=instanceClass.getDeclaredMethod(decodeString("", 110));
                Object value=getter.invoke(instance);
                if (value!=null){
                    valueClass=value.getClass();
                }
            }
            catch (Exception e){

            }
        }
        if (valueClass==null&&instanceClass==null){
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            if (instanceClass!=null){
                info.put(decodeString("", 72), instanceClass.getName());
            }
            if (valueClass!=null)
                info.put(decodeString("", 18), valueClass.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;

    }


    // Collects the detection results as a JSON array; returns null when nothing was found
    public String collectDeviceInfo(Context context) {
        this.context = context.getApplicationContext();
        String info = null;
        try {
            JSONObject suspiciousFiles = collectSuspiciousFiles();
            JSONObject installedPackages = DeviceFlags.installedPackagesEnabled ? collectInstalledPackages(this.context) : null;
            String shooted = HelperJNI.shooted();
            JSONObject shootedInfo = new JSONObject();
            JSONObject reflection=collectReflectionInfo();
            JSONObject symbolicLink = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? checkSymbolicLink(this.context.getApplicationInfo().dataDir)
                    : null;
            shootedInfo.put(decodeString("", 109), shooted);
            if (suspiciousFiles == null && installedPackages == null && shooted == null && reflection==null&&symbolicLink==null) {
                return null;
            }
            JSONArray jsonArray = new JSONArray();
            if (suspiciousFiles != null) {
                jsonArray.put(suspiciousFiles);
            }
            if (installedPackages != null) {
                jsonArray.put(installedPackages);
            }

            if (shooted != null) {
                jsonArray.put(shootedInfo);
            }
            if (reflection!=null){
                jsonArray.put(reflection);
            }
            if (symbolicLink != null) {
                jsonArray.put(symbolicLink);
            }
            info = jsonArray.toString();
        } catch (Exception e) {
        }
        return info;
    }

    private JSONObject collectInstalledPackages(Context context) {
        if (context == null) {
            return null;
        }
        try {
            context.getPackageName();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            boolean suspicious = false;
            boolean isTarget = false;
            String detectedPackage = null;
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageInfo.packageName.equals(targetPackage)) {
                    isTarget = true;
                }
                if (packageInfo.packageName.startsWith(rootPrefix) || packageInfo.packageName
                        .startsWith(hookPrefix)) {
                    detectedPackage = packageInfo.packageName;
                    suspicious = true;
                }
            }
            if (suspicious && !isTarget) {
                JSONObject data = new JSONObject();
                if (detectedPackage != null) {
                    data.put(decodeString("", 55), detectedPackage);
                } else {
                    data.put(decodeString("", 5), decodeString("", 127));
                }
                return data;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static String execCommand(String command) {
        Process process = null;
        BufferedOutputStream dataOut = null;
        BufferedInputStream dataIn = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec(decodeString("", 51));
            dataOut = new BufferedOutputStream(process.getOutputStream());
            dataIn = new BufferedInputStream(process.getInputStream());
            dataOut.write(command.getBytes());
            dataOut.write(10);
            dataOut.flush();
            dataOut.close();
            process.waitFor();
            result = readStreamToString(dataIn);
            return result;
        } catch (Exception e) {

        } finally {
            if (dataOut != null) {
                try {
                    dataOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    private JSONObject checkSymbolicLink(String dataDir) {
        JSONObject result = new JSONObject();
        try {
            String symbolFileName = decodeString("", 56);
            String symbolFilePath = dataDir + File.separator + symbolFileName;
            FileOutputStream fout = new FileOutputStream(symbolFilePath);
            FileDescriptor fd = fout.getFD();
            Field field = fd.getClass().getDeclaredField(decodeString("", 66));
            field.setAccessible(true);
            int fid = (Integer) field.get(fd);
            Path path = Paths.get(String.format(decodeString("", 99), fid));
            Path target = Files.readSymbolicLink(path);
            String filePath = target.toString();
            if (!filePath.substring(filePath.lastIndexOf(File.separator)).equals(File.separator + symbolFileName)) {
                result.put(decodeString("", 106), decodeString("", 107) + File.separator + symbolFileName + decodeString("", 30) + filePath.substring(filePath.lastIndexOf(File.separator)));
                return result;
            }
            String rawFilePath = filePath.replace(symbolFileName,
                    decodeString("", 102));
            File rawFile = new File(rawFilePath);
            if (rawFile.canRead()) {
                result.put(decodeString("", 93), decodeString("", 100));
                return result;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result.put(decodeString("", 26), e.getMessage());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return result;
        }
    }

    private static boolean isAllDigits(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String readStreamToString(BufferedInputStream in) {
        if (in == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        final StringBuilder streamResult = new StringBuilder();
        int count = 0;
        try {
            do {
                count = in.read(buffer);
                if (count > 0) {
                    streamResult.append(new String(buffer, 0, count));
                }
            } while (count >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return streamResult.toString();
    }

    // Decodes a hex-encoded obfuscated string
    public static String decodeString(String str, int keyByte) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                int high = "".indexOf(chars[i * 2]) << 4;
                bytes[i] = (byte) (high | "".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) (keyByte ^ 0x59);
            byte next = (byte) (bytes[0] ^ 0x10);
            bytes[0] = next;
            for (int i = 1; i < len; ++i) {
                byte temp = bytes[i];
                bytes[i] = (byte) (next ^ bytes[i] ^ key);
                next = temp;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
