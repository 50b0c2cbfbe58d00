package cn.zenbedex.android.core.config;

/**
 * Options of the SDK user: the directory where a copy of the device id is kept.
 */
public class SdkConfig {

    public static String storageDirectory;
}
