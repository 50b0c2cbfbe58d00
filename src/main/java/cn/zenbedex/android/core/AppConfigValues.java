package cn.zenbedex.android.core;

/**
 * Values shared with the native helper: the seed it derives a device id from and the id it gives
 * back, the key of the stored id copies, and the token and stamp suffix of an encrypted report.
 */
public class AppConfigValues {

    public static String seedUuid;
    public static String generatedId;
    public static String cipherKey;
    public static String exportToken;
    public static String stampSuffix = "";
}
