package com.dalveren.luban.api.pageloading;

/** The no-op PageLoadingModuleApi handed out while the page loading monitor is not installed. */
public final class PageLoadingModuleApiImpl implements PageLoadingModuleApi {
}
