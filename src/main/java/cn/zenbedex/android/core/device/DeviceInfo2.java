package cn.zenbedex.android.core.device;

/**
 * Network interface names and the keys of the interface map built by DeviceInfoUtil.
 */
public class DeviceInfo2 {

    public static final String wifiIface = "wlan0";
    public static final String ethIface = "eth0";
    public static final String wifiPrefixKey = "wlan0_prefix";
    public static final String ethPrefixKey = "eth0_prefix";
    public static final String ipKey = "ip";
    public static final String ifaceListKey = "iface_list";
}
