package cn.zenbedex.android.core.config;

/**
 * The options of the current collection, set by DeviceProfileCollector.collect and read by the
 * collectors and the report.
 */
public class DeviceFlags {

    public static boolean sensorsEnabled = false;
    public static String env;
    public static boolean enableFlag = false;
    public static String url;
    public static String secondaryUrl;
    public static String fallbackUrl;
    public static String flagValue;
    public static boolean strictFlag = false;
    public static boolean alwaysDemote = false;
    public static String idPrefix;
    public static int version = 0;
    public static String extraHost;
    public static boolean useHttps = true;
    public static boolean debugEnabled = false;
    public static boolean skipChecks = false;
    public static String altEndpoint;
    public static boolean forceRefresh = false;
    public static boolean verbose = false;
    public static boolean readDeviceId = true;
    public static boolean installedPackagesEnabled = true;
    public static boolean skipCellInfo = false;
}
