package com.dalveren.luban.api.pageloading;

/** The page loading monitor's API: the monitor runs by itself once installed; callers get no members. */
public interface PageLoadingModuleApi {
}
