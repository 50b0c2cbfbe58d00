package cn.zenbedex.android.core.model;

/**
 * Log lines gathered during a collection, sent with the next report.
 */
public class LogHolder {

    public static String logBuffer = "";
}
