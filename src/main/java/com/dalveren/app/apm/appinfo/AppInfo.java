/*
 * Holds a single public, mutable version string that any caller may overwrite.
 */
package com.dalveren.app.apm.appinfo;

public final class AppInfo {
    public String version = "";
}
