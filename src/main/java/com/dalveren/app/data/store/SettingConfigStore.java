package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.web.WebRegister;
import com.dalveren.arch.network.factory.FetchCallable;
import com.dalveren.arch.network.factory.NetworkSettings;
import com.dalveren.arch.network.tracking.NetworkTrackingStore;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Map;

/**
 * The server's setting config as last stored (see {@link SettingConfig}), and the debug switches of
 * the forbidden zone screen. The config is read once and cached until {@link #invalidateCache()}.
 */
public class SettingConfigStore implements NetworkTrackingStore, FetchCallable.Settings {

    private static final String PREFS_NAME = "setting_config_store";
    private static final String KEY_CONFIG = "setting_config";
    private static final String KEY_FORBIDDEN_ZONE_BTN = "forbidden_zone_btn_enabled";
    private static final String KEY_FLIPPER_DEBUGGER = "flipper_debugger_enabled";
    private static final String KEY_PREVIOUS_VERSION = "previous_version";
    private static final String KEY_UPGRADE_DOT_DISMISSED = "upgrade_dot_dismissed";
    /** The version code of this build. */
    private static final int CURRENT_VERSION = 626;

    private static SettingConfigStore instance;

    public static synchronized SettingConfigStore getInstance() {
        if (instance == null) {
            instance = new SettingConfigStore();
        }
        return instance;
    }

    /** The stored config as one value: read it, change it and write it back. */
    public final class ConfigPreference {
        public SettingConfig get() {
            String json = prefs().getString(KEY_CONFIG, null);
            if (json != null) {
                try {
                    SettingConfig config = WebRegister.GSON.fromJson(json, SettingConfig.class);
                    if (config != null) {
                        return config;
                    }
                } catch (JsonParseException e) {
                    // a broken value reads as no config
                }
            }
            return new SettingConfig();
        }

        public void set(SettingConfig config) {
            prefs().edit().putString(KEY_CONFIG, WebRegister.GSON.toJson(config)).apply();
        }
    }

    public final ConfigPreference forbiddenZoneConfig = new ConfigPreference();

    private SettingConfig cachedConfig;

    public SettingConfigStore() {
    }

    private SharedPreferences prefs() {
        return ShopeeApplication.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized SettingConfig getConfig() {
        if (cachedConfig == null) {
            cachedConfig = forbiddenZoneConfig.get();
        }
        return cachedConfig;
    }

    /** Stores a config the server sent; readers see it from now on. */
    public synchronized void setConfig(SettingConfig config) {
        forbiddenZoneConfig.set(config);
        cachedConfig = config;
    }

    public synchronized void invalidateCache() {
        cachedConfig = null;
    }

    /**
     * Reads the stored config again (after an upgrade or for a new user), so no value cached from
     * before is served.
     */
    public synchronized void fetchEditConfig() {
        invalidateCache();
        getConfig();
    }

    /**
     * The network client's connection limits (FetchCallable.Settings): the network library's own
     * (NetworkSettings), as the setting config holds none.
     */
    @Override
    public int getMaxConnections() {
        return new NetworkSettings(ShopeeApplication.application).getMaxConnections();
    }

    @Override
    public int getMaxRetries() {
        return new NetworkSettings(ShopeeApplication.application).getMaxRetries();
    }

    @Override
    public int getTimeoutMs() {
        return new NetworkSettings(ShopeeApplication.application).getTimeoutMs();
    }

    @Override
    public long getTcpPingIntervalTimeInSeconds() {
        return getConfig().getTcpPingIntervalTimeInSeconds();
    }

    public long getSwitchAccountsLogoutExpiryInMillis() {
        return getConfig().getSwitchAccountsLogoutExpiryInMillis();
    }

    public boolean biEnabled() {
        return getConfig().biEnabled();
    }

    public double getTrackingAppPerfSampleRate() {
        return getConfig().getTrackingAppPerfSampleRate();
    }

    /** The share (in percent) of sign-in and sign-up errors that are reported. */
    public int getLoginSignupErrorTrackingSampleRate() {
        return getConfig().getLoginSignupErrorTrackingSampleRate();
    }

    /** Upload server url by file server id (as text). */
    public Map<String, String> getChatImageUploadFileServerConfig() {
        return getConfig().getChatImageUploadFileServerConfig();
    }

    /** Download server url by file server id (as text). */
    public Map<String, String> getChatImageDownloadFileServerConfig() {
        return getConfig().getChatImageDownloadFileServerConfig();
    }

    /** Whether the server config turns certificate pinning on for this region. */
    public boolean certPinningEnabled() {
        return getConfig().certPinningEnabled();
    }

    /** Minutes between data point jobs. */
    public int dataPointPeriod() {
        return getConfig().dataPointPeriod();
    }

    /** Data points are collected for the share of users (in percent) the config samples, by user id. */
    public boolean isDataPointOn(int userId) {
        int rate = getConfig().getDataPointSampleRate();
        return rate > 0 && Math.abs(userId % 100) < rate;
    }

    public int delayOrderReceivedButtonHour() {
        return getConfig().delayOrderReceivedButtonHour();
    }

    /** Days added to an order's cancellation due date. */
    public int getCancellationDueDateOffSet() {
        return getConfig().cancellationDueDateOffset();
    }

    public String getDigitalSignatureSdkFingerprintHost() {
        return getConfig().getDigitalSignatureSdkFingerprintHost();
    }

    public String getDigitalSignatureSdkHostKey() {
        return getConfig().getDigitalSignatureSdkHostKey();
    }

    public DiskUsageManagerConfig getDiskUsageManagerConfig() {
        return getConfig().getDiskUsageManagerConfig();
    }

    public long getRnImageRemovalDuration() {
        return getConfig().getRnImageRemovalDuration();
    }

    public com.dalveren.app.data.store.setting.RnImageDirectorySizeLimitConfig getRnImageDirectorySizeLimitConfig() {
        return getConfig().getRnImageDirectorySizeLimitConfig();
    }

    /** Seconds between analytics dispatches. */
    public int gaLocalDispatchPeriod() {
        return getConfig().gaLocalDispatchPeriod();
    }

    /** The image disk cache's size in bytes; 0 keeps the default. */
    public long getFrescoImageDiskCacheSize() {
        return getConfig().getFrescoImageDiskCacheSize();
    }

    public boolean getAllowGCM() {
        return getConfig().getAllowGcm();
    }

    /** The APT (SP file) log's switch and limits. */
    public com.dalveren.app.data.store.setting.AptLogConfig getAptLogConfig() {
        return getConfig().getAptLogConfig();
    }

    public List<String> getDynamicFeaturesHomeRenderedPlugins() {
        return getConfig().getDynamicFeaturesHomeRenderedPlugins();
    }

    /** Bytes the HTTP cache may take. */
    public long getLimitForHttpCache() {
        return getConfig().getLimitForHttpCache();
    }

    public List<Integer> getChangePaymentOption() {
        return getConfig().getChangePaymentOption();
    }

    /** How long the checking of a payment takes, as the text shown to the buyer; "" when unset. */
    public String getPaymentConfirmTimeStr() {
        return getConfig().getPaymentConfirmTimeStr();
    }

    public boolean getPrefillPrice() {
        return getConfig().getPrefillPrice();
    }

    public int getInactiveCeilingDays() {
        return getConfig().getInactiveCeilingDays();
    }

    public boolean isHideStock(int shopId) {
        return getConfig().getHideStockShopIds().contains(shopId);
    }

    public long locationDialogDismissIntervalMillis() {
        return getConfig().locationDialogDismissIntervalMillis();
    }

    public String getQrScamWarningUrl() {
        return getConfig().getQrScamWarningUrl();
    }

    public int getWebviewCertPinningThreshold() {
        return getConfig().getWebviewCertPinningThreshold();
    }

    public boolean youtubePlayerEnabled() {
        return getConfig().youtubePlayerEnabled();
    }

    /** Whether the chat list shows the police's scam alert header (with the user's own setting on). */
    public boolean policeScamUpdateEnabled() {
        return getConfig().policeScamUpdateEnabled();
    }

    public boolean hideOrderReceived() {
        return getConfig().hideOrderReceived();
    }

    public boolean hideReturnRefundText() {
        return getConfig().hideReturnRefundText();
    }

    public int getSwitchAccountsMax() {
        return getConfig().getSwitchAccountsMax();
    }

    public long getSwitchAccountsExpiryInMillis() {
        return getConfig().getSwitchAccountsExpiryInMillis();
    }

    // The switches the debug zone sets (by field name, see ForbiddenZonePresenter.setFeatureFlag);
    // the tab ones take the tab's index, one switch for every index.
    public boolean showMePageGroupBuy() {
        return getConfig().getFlag("showMePageGroupBuy");
    }

    public boolean isBundleEnabled() {
        return getConfig().getFlag("isBundleEnabled");
    }

    public boolean hidePhonePublicOption() {
        return getConfig().getFlag("hidePhonePublicOption");
    }

    public boolean isShowMallTab() {
        return getConfig().getFlag("showMallTab");
    }

    public boolean isMallTabRN(int index) {
        return getConfig().getFlag("isMallTabRN");
    }

    public boolean isHomeTabRN(int index) {
        return getConfig().getFlag("isHomeTabRN2");
    }

    public boolean sslEnabled() {
        return getConfig().getFlag("sslEnabled");
    }

    public boolean showProductWeight() {
        return getConfig().getFlag("showProductWeight");
    }

    public boolean isProductWeightOptional() {
        return getConfig().getFlag("isProductWeightOptional");
    }

    public boolean getMySaleNewStringsEnabled() {
        return getConfig().getFlag("mySaleNewStringsEnabled");
    }

    public boolean isProductDimension() {
        return getConfig().getFlag("setProductDimension");
    }

    public boolean nonIntegratedMallReturnEnabled() {
        return getConfig().getFlag("nonIntegratedMallReturnEnabled");
    }

    public boolean isForbiddenZoneBtnEnabled() {
        return prefs().getBoolean(KEY_FORBIDDEN_ZONE_BTN, false);
    }

    public void setForbiddenZoneBtnEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_FORBIDDEN_ZONE_BTN, enabled).apply();
    }

    public boolean isFlipperDebuggerEnabled() {
        return prefs().getBoolean(KEY_FLIPPER_DEBUGGER, false);
    }

    public void setFlipperDebuggerEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_FLIPPER_DEBUGGER, enabled).apply();
    }

    /** The version code the app last ran as; 0 on a fresh install. */
    public int getPreviousVersion() {
        return prefs().getInt(KEY_PREVIOUS_VERSION, 0);
    }

    /** Records this build's version code as the one last run. */
    public void setPreviousVersion() {
        prefs().edit().putInt(KEY_PREVIOUS_VERSION, CURRENT_VERSION).apply();
    }

    public void setUpgradeDotDismissed(boolean dismissed) {
        prefs().edit().putBoolean(KEY_UPGRADE_DOT_DISMISSED, dismissed).apply();
    }
}
