package cn.zenbedex.android.core.config;

/**
 * The configuration that the server sent for the current collection, added to a plain report.
 */
public class ConfigHolder {

    public static String currentConfig;
}
