package com.dalveren.sdk.modules;

import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle;
import com.dalveren.sdk.modules.app.network.NetworkModule;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.Navigator;

/**
 * The app's modules that the SDK parts call, set once by the app in SdkHelper.moduleRegistry.
 * Modules that only the app itself reads are held untyped.
 */
public final class SdkModules {
    public final AppApplicationModule applicationModule;
    public final UserInfoProvider userInfoModule;
    public final ShopeeTrackerModule trackerModule;
    public final FeatureToggle featureToggle;
    public final NetworkModule networkModule;
    public final LifecycleModule lifecycleModule;
    public final Object placeholderModule;
    public final DialogModule dialogModule;
    public final Navigator navigator;
    public final Object configModule;
    public final Object sharingModule;
    public final Object firebaseModule;
    public final Object reactTabFactory;
    public final Object priceFormatter;
    public final Object instagramClient;
    public final Object serviceModule;
    public final Object featureModule;
    public final Object socialAccountModule;
    public final Object utilityModule;
    public final Object zenbedexModule;
    public final Object extensionModule;
    /** The app's friends badge state and contact sync (app.sdk.modules.ChatBadgeStatusProvider). */
    public final Object chatBadgeStatusProvider;

    public SdkModules(Builder builder, Object unused) {
        this.applicationModule = builder.applicationModule;
        this.userInfoModule = builder.userInfoModule;
        this.trackerModule = builder.trackerModule;
        this.featureToggle = builder.featureToggle;
        this.networkModule = builder.networkModule;
        this.lifecycleModule = builder.lifecycleModule;
        this.placeholderModule = builder.placeholderModule;
        this.dialogModule = builder.dialogModule;
        this.navigator = builder.navigator;
        this.configModule = builder.configModule;
        this.sharingModule = builder.sharingModule;
        this.firebaseModule = builder.firebaseModule;
        this.reactTabFactory = builder.reactTabFactory;
        this.priceFormatter = builder.priceFormatter;
        this.instagramClient = builder.instagramClient;
        this.serviceModule = builder.serviceModule;
        this.featureModule = builder.featureModule;
        this.socialAccountModule = builder.socialAccountModule;
        this.utilityModule = builder.utilityModule;
        this.zenbedexModule = builder.zenbedexModule;
        this.extensionModule = builder.extensionModule;
        this.chatBadgeStatusProvider = builder.chatBadgeStatusProvider;
    }

    /** The app's price formatter (app.sdk.modules.PriceFormatter). */
    public com.dalveren.app.sdk.modules.PriceFormatter priceModule() {
        return (com.dalveren.app.sdk.modules.PriceFormatter) priceFormatter;
    }

    public static final class Builder {
        public AppApplicationModule applicationModule;
        public UserInfoProvider userInfoModule;
        public ShopeeTrackerModule trackerModule;
        public FeatureToggle featureToggle;
        public NetworkModule networkModule;
        public LifecycleModule lifecycleModule;
        public Object placeholderModule;
        public DialogModule dialogModule;
        public Navigator navigator;
        public Object configModule;
        public Object sharingModule;
        public Object firebaseModule;
        public Object reactTabFactory;
        public Object priceFormatter;
        public Object instagramClient;
        public Object serviceModule;
        public Object featureModule;
        public Object socialAccountModule;
        public Object utilityModule;
        public Object zenbedexModule;
        public Object extensionModule;
        public Object chatBadgeStatusProvider;

        public SdkModules build() {
            return new SdkModules(this, null);
        }
    }
}
