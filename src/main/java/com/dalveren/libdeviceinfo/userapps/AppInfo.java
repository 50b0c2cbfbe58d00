/*
 * Holds one app's name, package, version and two int time values as an immutable record, which
 * toJson turns into a flat JSONObject.
 */
package com.dalveren.libdeviceinfo.userapps;

import org.json.JSONObject;

public final class AppInfo {

    public final String appName;

    public final String packageName;

    public final String versionName;

    public final int versionCode;

    public final int firstInstalledTime;

    public final int lastUpdatedTime;

    public AppInfo(String appName,
            String packageName,
            String versionName,
            int versionCode,
            int firstInstalledTime,
            int lastUpdatedTime) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.firstInstalledTime = firstInstalledTime;
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null string value removes its key instead of storing JSON null, so null names or
            // versions are left out of the output.
            json.put("appName", appName);
            json.put("packageName", packageName);
            json.put("versionName", versionName);
            json.put("versionCode", versionCode);
            json.put("firstInstalledTime", firstInstalledTime);
            json.put("lastUpdatedTime", lastUpdatedTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }
}
