package com.dalveren.sdk.modules.app.application;

/**
 * What the SDK modules know of the app and the device; built anew by the app on each request.
 */
public final class AppConfig {
    public final String appVersion;
    public final String buildNumber;
    public final String displayVersion;
    public final String channel;
    public final String country;
    public final String region;
    public final String environment;
    public final String language;
    public final String deviceId;
    public final String appId;
    public final String appKey;
    public final String appName;
    public final String packageName;
    public final String osVersion;
    public final String deviceBrand;
    public final String deviceModel;
    public final boolean debug;
    public final String mainSiteUrl;
    public final String webDomain;
    public final String mmsDomain;
    public final String userAgent;
    public final String reactRegionCurrency;

    public AppConfig(Builder builder, Object unused) {
        this.appVersion = builder.appVersion;
        this.buildNumber = builder.buildNumber;
        this.displayVersion = builder.displayVersion;
        this.channel = builder.channel;
        this.country = builder.country;
        this.region = builder.region != null ? builder.region : builder.country;
        this.environment = builder.environment;
        this.language = builder.language;
        this.deviceId = builder.deviceId;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appName = builder.appName;
        this.packageName = builder.packageName;
        this.osVersion = builder.osVersion;
        this.deviceBrand = builder.deviceBrand;
        this.deviceModel = builder.deviceModel;
        this.debug = builder.debug;
        this.mainSiteUrl = builder.mainSiteUrl;
        this.webDomain = builder.webDomain;
        this.mmsDomain = builder.mmsDomain;
        this.userAgent = builder.userAgent;
        this.reactRegionCurrency = builder.reactRegionCurrency;
    }

    public static final class Builder {
        public String appVersion;
        public String buildNumber;
        public String displayVersion;
        public String channel;
        public String country;
        /** The country when not set. */
        public String region;
        public String environment = "live";
        public String language;
        public String deviceId;
        public String appId;
        public String appKey;
        public String appName;
        public String packageName;
        public String osVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
        public String deviceBrand;
        public String deviceModel;
        public boolean debug;
        public String mainSiteUrl;
        public String webDomain;
        public String mmsDomain;
        public String userAgent;
        public String reactRegionCurrency;

        public AppConfig build() {
            return new AppConfig(this, null);
        }
    }
}
