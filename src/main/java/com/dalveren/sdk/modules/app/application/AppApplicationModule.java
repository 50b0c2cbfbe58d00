package com.dalveren.sdk.modules.app.application;

public interface AppApplicationModule {
    AppConfig getAppConfig();
}
