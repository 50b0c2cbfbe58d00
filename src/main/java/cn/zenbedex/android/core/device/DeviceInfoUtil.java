package cn.zenbedex.android.core.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import cn.zenbedex.android.core.apps.DeviceUtils;
import cn.zenbedex.android.core.apps.PermissionUtil;
import cn.zenbedex.android.core.apps.StringUtils;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.utils.BoxUtil;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceInfoUtil {

    // 获取手机基带版本号
    public static String getBasebandVersion() {
        String info = "";
        try {
            String[] bp = HelperJNI.getBaseBand().split(decodeString("", 50));
            if (bp.length == 1) {
                info = bp[0];
            } else if (bp.length >= 2) {
                if (bp[0].equals(bp[1])) {
                    info = bp[0];
                } else {
                    info = bp[0]+decodeString("", 74)+bp[1];
                }
            }
        } catch (Exception e) {
            info = "";
        }
        return info;
    }

    public static String getFileNamesDigest() {
        StringBuilder sb = new StringBuilder();
        File dir = new File(decodeString("", 116));
        String endWith = decodeString("", 100);

        String[] fileNames = dir.list();
        if (fileNames == null) {
            return sb.toString();
        }
        for (String fileName : fileNames) {
            if (fileName != null && fileName.endsWith(endWith)) {
                String temp = new String(fileName);
                if (sb.length() > 0) {
                    sb.append(decodeString("", 67));
                }
                sb.append(temp.substring(0, temp.length() - 4));
            }
        }
        return HelperJNI.simplemd5(sb.toString().getBytes());
    }

    /**
     * --check package flags.
     */
    public static int checkPackageFlags(Context ctx) {
        String firstPackage = decodeString("", 2);
        String secondPackage = decodeString("", 124);
        int a = 0;
        PackageManager pm = ctx.getPackageManager();
        try {
            String pkgName = pm.getPackageInfo(firstPackage, 0).packageName;
            if (firstPackage.equals(pkgName)) {
                a |= 0x1;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        try {
            String pkgName = pm.getPackageInfo(secondPackage, 0).packageName;
            if (secondPackage.equals(pkgName)) {
                a |= 0x100;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return a;
    }

    public static String getMacAddress(String interFaceName) {
        String address = "";
        try {
            NetworkInterface network = NetworkInterface.getByName(interFaceName);
            if (network != null) {
                byte[] mac = network.getHardwareAddress();
                address = StringUtils.bytesToHex(mac);
            }
        } catch (Exception e) {
        }
        return address;
    }

    public static String getApkDigest(Context context) {
        long time = System.currentTimeMillis();
        String apkPath = context.getPackageResourcePath();
        FileInputStream fis = null;
        try {
            int length = 256;
            byte[] rawdata = new byte[length];
            File file = new File(apkPath);
            fis = new FileInputStream(file);
            int size = fis.available();
            length = length < size ? length : size;
            fis.skip(size - length);
            int ret = fis.read(rawdata, 0, length);
            if (ret == length) {
                String digest = HelperJNI.simplemd5(rawdata);
                fis.close();
                return digest;
            } else {
                fis.close();
                return "";
            }
        } catch (Throwable t) {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

    /**
     * --reads a file of this process and flags the names found in it.
     */
    public static int getProcessFileFlags() {
        int flags = 0;
        BufferedReader br = null;
        try {
            HashSet<String> names = new HashSet<String>();
            int pid = android.os.Process.myPid();
            String path = decodeString("", 28) + pid + decodeString("", 62);
            InputStreamReader isr = new InputStreamReader(new FileInputStream(path), decodeString("", 115));
            br = new BufferedReader(isr);
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                if (line.endsWith(decodeString("", 96)) || line.endsWith(decodeString("", 120))) {
                    String fileName = line.substring(line.lastIndexOf(decodeString("", 113)) + 1);
                    names.add(fileName);
                }
            }
            Iterator<String> iter = names.iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                String lowerName = name.toLowerCase();
                if (lowerName.contains(decodeString("", 3)) || lowerName.contains(decodeString("", 54))) {
                    flags |= 0x8;
                }
                if (name.contains(decodeString("", 98))) {
                    flags |= 0x800;
                }
            }
            br.close();
        } catch (Exception e) {

        }
        return flags;
    }

    /**
     * --since api 21 reads the DNS servers of the networks of the active type,
     * --otherwise from the DHCP info or by lookup.
     */
    public static String getDnsServers2(Context context, ConnectivityManager cm, WifiManager wm) {
        String dnsServers = "";
        if (PermissionUtil.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)
                && PermissionUtil.hasPermission(context, "")) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                Network[] nets = cm.getAllNetworks();
                for (Network net : nets) {
                    NetworkInfo ni = cm.getNetworkInfo(net);
                    if (ni != null && ni.getType() == info.getType()) {
                        LinkProperties lp = cm.getLinkProperties(net);
                        List<InetAddress> dns = lp.getDnsServers();
                        for (InetAddress add : dns) {
                            if (dnsServers.length() > 0) {
                                dnsServers += decodeString("", 55);
                            }
                            dnsServers += add.getHostAddress();
                        }
                    }
                }
            }
        } else if (PermissionUtil.hasPermission(context, "") && wm.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            dnsServers += StringUtils.intToIp(dhcpInfo.dns1) + decodeString("", 53)
                            + StringUtils.intToIp(dhcpInfo.dns2);
        } else {
            dnsServers += DeviceUtils.execCommand(decodeString("", 60)) + decodeString("", 84)
                            + DeviceUtils.execCommand(decodeString("", 10));
        }
        return dnsServers;
    }

    public static int getBoxValue() {
        return BoxUtil.box3(2333);
    }

    public static String getPackageVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            String version = info.versionName;
            return packageName + decodeString("", 27)+ version;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * --检查类加载器.
     */
    public static int checkSystemClassLoader() {
        final String target = decodeString("", 50);
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        if (checkClassLoaderPath(loader, target) == 1) {
            return 1;
        } else if (checkClassLoaderPath(loader.getParent(), target) == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Get bluetooth mac address: first from the secure settings, then from the enabled BluetoothAdapter.
     */
    public static String getBluetoothAddress(Context context) {
        String address = android.provider.Settings.Secure.getString(context.getContentResolver(),decodeString("", 82));
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        if (PermissionUtil.hasPermission(context, "")) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                return adapter.getAddress();
            }
            return address;
        }
        return "";
    }

    /**
     * Collects interface names, addresses and prefix info into a map,
     * depending on the requested key.
     */
    public static java.util.Map getNetworkInterfaceInfo(Context context, String... prop) {
        Map map = new HashMap();
        if (!PermissionUtil.hasPermission(context, "")) {
            return map;
        }
        String ip = "";
        String name = "";
        String result = "";
        String prefix_temp = "";
        ArrayList<String> names = new ArrayList<String>();
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                name = networkInterface.getName();
                names.add(name);
                ip = "";
                List<InetAddress> inetAddresses = Collections.list(networkInterface
                        .getInetAddresses());
                for (InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String address = inetAddress.getHostAddress();
                        if (StringUtils.isIpAddress(address)) {
                            ip = address;
                            result += ip + decodeString("", 36);
                        }
                    }
                }
                if (DeviceInfo2.wifiIface.equals(name)) {
                    prefix_temp = getPrefixLengths(networkInterface);
                    map.put(DeviceInfo2.wifiPrefixKey, prefix_temp);
                    map.put(DeviceInfo2.wifiIface, ip);
                } else if (DeviceInfo2.ethIface.equals(name)) {
                    prefix_temp = getPrefixLengths(networkInterface);
                    map.put(DeviceInfo2.ethPrefixKey, prefix_temp);
                    map.put(DeviceInfo2.ethIface, ip);
                }
            }
            if (DeviceInfo2.ipKey.equals(prop[0])) {
                if (!StringUtils.isEmpty(result)) {
                    int len = result.length();
                    result = result.substring(0, len - 1);
                }
                map.put(DeviceInfo2.ipKey, result);
            } else if (DeviceInfo2.ifaceListKey.equals(prop[0])) {
                String ifaceList = names.toString();
                // 去除前后括号
                ifaceList = ifaceList.substring(1, ifaceList.length() - 1);
                map.put(DeviceInfo2.ifaceListKey, ifaceList);
            }
        } catch (SocketException se) {
        }
        return map;
    }

    private static String getPrefixLengths(NetworkInterface networkInterface) {
        String prefix_temp = "";
        List<InterfaceAddress> ias = networkInterface.getInterfaceAddresses();
        for (InterfaceAddress ia : ias) {
            InetAddress ip = ia.getAddress();
            if (StringUtils.isIpAddress(ip.getHostAddress())) {
                short prefix = ia.getNetworkPrefixLength();
                prefix_temp += StringUtils.prefixToNetmask(prefix)
                                + decodeString("", 50);
            }
        }
        if (prefix_temp.length() > 1) {
            prefix_temp = prefix_temp.substring(0, prefix_temp.length() - 1);
        }

        return prefix_temp;
    }

    public static String getSignatureDigest(Context context) {

        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo pakageinfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            byte[] rawSign = pakageinfo.signatures[0].toByteArray();
            return HelperJNI.simplemd5(rawSign);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * --检查Exception栈里面的类名和方法名
     */
    public static int checkStackTraceFlags() {
        int stackFlag = 0;
        try {
            throw new Exception(decodeString("", 106));
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            int i = 0;
            for (StackTraceElement element : elements) {
                if (decodeString("", 73).equals(element.getClassName())
                        && decodeString("", 31).equals(element.getMethodName())) {
                    stackFlag |= 0x2;
                }
                if (decodeString("", 85).equals(element.getClassName())
                        && decodeString("", 75).equals(element.getMethodName())) {
                    stackFlag |= 0x4;
                }
                if (decodeString("", 67).equals(element.getClassName())) {
                    i++;
                    if (i == 2) {
                        stackFlag |= 0x200;
                    }
                }
                if (decodeString("", 69).equals(element.getClassName())
                        && decodeString("", 37).equals(element.getMethodName())) {
                    stackFlag |= 0x400;
                }
            }
        }
        return stackFlag;
    }

    private static int checkClassLoaderPath(ClassLoader classLoader, String target) {
        if (classLoader == null) {
            return 0;
        }

        if (!(classLoader instanceof BaseDexClassLoader)) {
            return 0;
        }

        try {
            Class<?> holderClass = Class
                            .forName(decodeString("", 32));
            Method getter = Class.forName(decodeString("", 24))
                            .getMethod(decodeString("", 57));
            Field arrayField = holderClass.getDeclaredField(decodeString("", 70));
            arrayField.setAccessible(true);

            Field loaderField = BaseDexClassLoader.class
                            .getDeclaredField(decodeString("", 25));
            loaderField.setAccessible(true);
            Object holder = loaderField.get(classLoader);
            Object array = arrayField.get(holder);
            // only the first entry is checked
            if (Array.getLength(array) > 0) {
                String value = (String) getter.invoke(Array.get(array, 0));
                if (value != null && value.contains(target)) {
                    return 1;
                }
            }
        } catch (Throwable e) {
            return 0;
        }
        return 0;
    }

    public static String decodeString(String s, int j){
        try {
            int len = s.length() / 2;
            char[] c = s.toCharArray();
            byte[] d = new byte[len];
            for(int i = 0; i < len; i++) {
                int p = i * 2;
                int a = (("".indexOf(c[p])) << 4) | ("".indexOf(c[p+1]));
                d[i] = (byte) a;
            }
            byte k = (byte) (j ^ 17);
            d[0]=(byte) (d[0] ^ 0x2d);
            byte lastBuf = d[0];
            for(int i = 1; i < len; i++) {
                byte buf = d[i];
                d[i] = (byte) (d[i] ^ lastBuf ^ k);
                lastBuf = buf;
            }
            return new String(d,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getEmptyString(Context context){
        return "";
    }

}
