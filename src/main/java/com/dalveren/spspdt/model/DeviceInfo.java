/*
 * Plain holder of operating-system, device, locale and timezone strings, with no behaviour of its
 * own.
 */
package com.dalveren.spspdt.model;

public class DeviceInfo {
    public String osName;
    public String osVersion;
    public String buildId;
    public String deviceModel;
    public String deviceBrand;
    public String locale;
    public String timezone;
}
