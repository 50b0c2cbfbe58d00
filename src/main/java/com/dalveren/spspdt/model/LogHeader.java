/*
 * Header of one log record whose fields each carry an SPSerializedName key. Most fields start with
 * fixed defaults (platform 1, sdk version 1800, log level 2, report time 0, empty strings), while
 * model and OS release come from android.os.Build when the object is constructed. The getters and
 * setters only read and replace fields, with no validation, so callers fill in region, app name,
 * version, module and content before the header is used.
 */
package com.dalveren.spspdt.model;

import android.os.Build;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.HashMap;

public class LogHeader {
    @SPSerializedName("region")
    private String region = "";

    @SPSerializedName("platform")
    private int platform = 1;

    @SPSerializedName("app_version")
    private String appVersion = "";

    @SPSerializedName("app_name")
    private String appName = "";

    @SPSerializedName("sdk_version")
    private int sdkVersion = 1800;

    /**
     * Stays 0 until setReportTime is called; nothing in this class stamps the current time on its
     * own.
     */
    @SPSerializedName("report_time")
    private long reportTime = 0L;

    @SPSerializedName("log_level")
    private int logLevel = 2;

    @SPSerializedName("func_module")
    private String funcModule = "";

    /**
     * Starts as null rather than an empty map, so getContent returns null until setContent has
     * been called.
     */
    @SPSerializedName("content")
    private HashMap<String, Object> content = null;

    /**
     * Build.MODEL and Build.VERSION.RELEASE are read once per instance at field initialisation;
     * setModel and setOsVersion replace them for that instance only.
     */
    @SPSerializedName("model")
    private String model = Build.MODEL;

    @SPSerializedName("osver")
    private String osVersion = Build.VERSION.RELEASE;

    public String getModel() {
        return model;
    }

    public String getRegion() {
        return region;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setFuncModule(String funcModule) {
        this.funcModule = funcModule;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Returns the stored map itself, not a copy, so callers that change it change this header.
     */
    public HashMap<String, Object> getContent() {
        return content;
    }

    /**
     * Keeps the caller's map reference, so later edits to that map show up in this header.
     */
    public void setContent(HashMap<String, Object> content) {
        this.content = content;
    }

    public String getAppName() {
        return appName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFuncModule() {
        return funcModule;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getPlatform() {
        return platform;
    }
}
