package cn.zenbedex.android.core.config;

/**
 * Name, version and report addresses of the SDK.
 */
public class Names {

    public static String sdkName = "fmagent-android";
    public static String sdkVersion = "3.0.0";
    public static String pathSuffix = "/restricted/deviceprofile";
    public static String defaultUrl = "https://idfp.zenbedex.net" + pathSuffix;
    public static String sandboxUrl = "https://sandbox.example" + pathSuffix;
}
