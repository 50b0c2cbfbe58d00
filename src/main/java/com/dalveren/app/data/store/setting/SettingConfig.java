package com.dalveren.app.data.store.setting;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The server's setting config. Every field maps a region ("ES", or "default" for all others) to
 * its value; the getters read the region's value, else the default entry, else a built-in value.
 */
public class SettingConfig {

    /** The region this build reads. */
    public static final String REGION = "ES";

    @SerializedName("bi_enabled")
    private Map<String, Boolean> biEnabled;
    @SerializedName("tracking_app_perf_sample_rate")
    private Map<String, Double> trackingAppPerfSampleRate;
    @SerializedName("chat_image_upload_file_server_config")
    private Map<String, Map<String, String>> chatImageUploadFileServerConfig;
    @SerializedName("chat_image_download_file_server_config")
    private Map<String, Map<String, String>> chatImageDownloadFileServerConfig;
    @SerializedName("cert_pinning_enabled")
    private Map<String, Boolean> certPinningEnabled;
    @SerializedName("data_point_period")
    private Map<String, Integer> dataPointPeriod;
    @SerializedName("data_point_sample_rate")
    private Map<String, Integer> dataPointSampleRate;
    @SerializedName("delay_order_received_button_hour")
    private Map<String, Integer> delayOrderReceivedButtonHour;
    @SerializedName("cancellation_due_date_offset")
    private Map<String, Integer> cancellationDueDateOffset;
    @SerializedName("digital_signature_sdk_fingerprint_host")
    private Map<String, String> digitalSignatureSdkFingerprintHost;
    @SerializedName("digital_signature_sdk_host_key")
    private Map<String, String> digitalSignatureSdkHostKey;
    @SerializedName("diskUsageManagerConfig")
    private Map<String, DiskUsageManagerConfig> diskUsageManagerConfig;
    /** The switches the debug zone overrides, under their own names. */
    private Map<String, Boolean> showMePageGroupBuy;
    private Map<String, Boolean> isBundleEnabled;
    private Map<String, Boolean> hidePhonePublicOption;
    private Map<String, Boolean> showMallTab;
    private Map<String, Boolean> isMallTabRN;
    private Map<String, Boolean> isHomeTabRN2;
    private Map<String, Boolean> sslEnabled;
    private Map<String, Boolean> showProductWeight;
    private Map<String, Boolean> isProductWeightOptional;
    private Map<String, Boolean> mySaleNewStringsEnabled;
    private Map<String, Boolean> setProductDimension;
    private Map<String, Boolean> nonIntegratedMallReturnEnabled;
    @SerializedName("ga_local_dispatch_period")
    private Map<String, Integer> gaLocalDispatchPeriod;
    @SerializedName("allow_gcm")
    private Map<String, Boolean> allowGcm;
    @SerializedName("apt_log_config")
    private Map<String, AptLogConfig> aptLogConfig;
    @SerializedName("dynamic_features_home_rendered_plugins")
    private Map<String, List<String>> dynamicFeaturesHomeRenderedPlugins;
    @SerializedName("url_block_list")
    private Map<String, List<String>> urlBlockList;
    @SerializedName("limit_for_http_cache")
    private Map<String, Long> limitForHttpCache;
    @SerializedName("fresco_image_disk_cache_size")
    private Map<String, Long> frescoImageDiskCacheSize;
    @SerializedName("prefill_price")
    private Map<String, Boolean> prefillPrice;
    @SerializedName("inactive_ceiling_days")
    private Map<String, Integer> inactiveCeilingDays;
    @SerializedName("hide_stock_shop_ids")
    private Map<String, List<Integer>> hideStockShopIds;
    @SerializedName("location_dialog_dismiss_interval_millis")
    private Map<String, Long> locationDialogDismissIntervalMillis;
    @SerializedName("qr_scam_warning_url")
    private Map<String, String> qrScamWarningUrl;
    @SerializedName("webview_cert_pinning_threshold")
    private Map<String, Integer> webviewCertPinningThreshold;
    @SerializedName("youtube_player_enabled")
    private Map<String, Boolean> youtubePlayerEnabled;
    @SerializedName("police_scam_update_enabled")
    private Map<String, Boolean> policeScamUpdateEnabled;
    @SerializedName("change_payment_option")
    private Map<String, List<Integer>> changePaymentOption;
    @SerializedName("payment_confirm_time_str")
    private Map<String, String> paymentConfirmTimeStr;
    @SerializedName("hide_order_received")
    private Map<String, Boolean> hideOrderReceived;
    @SerializedName("hide_return_refund_text")
    private Map<String, Boolean> hideReturnRefundText;
    @SerializedName("switch_accounts_max")
    private Map<String, Integer> switchAccountsMax;
    @SerializedName("switch_accounts_expiry_in_millis")
    private Map<String, Long> switchAccountsExpiryInMillis;
    @SerializedName("switch_accounts_logout_expiry_in_millis")
    private Map<String, Long> switchAccountsLogoutExpiryInMillis;
    @SerializedName("login_signup_error_tracking_sample_rate")
    private Map<String, Integer> loginSignupErrorTrackingSampleRate;
    @SerializedName("rn_image_removal_duration")
    private Map<String, Long> rnImageRemovalDuration;
    @SerializedName("rn_image_directory_size_limit_config")
    private Map<String, RnImageDirectorySizeLimitConfig> rnImageDirectorySizeLimitConfig;
    @SerializedName("tcp_ping_interval_time_in_seconds")
    private Map<String, Long> tcpPingIntervalTimeInSeconds;

    private static <T> T pick(Map<String, T> map, T defaultValue) {
        if (map != null) {
            T value = map.get(REGION);
            if (value == null) {
                value = map.get("default");
            }
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public boolean biEnabled() {
        return pick(biEnabled, true);
    }

    public double getTrackingAppPerfSampleRate() {
        return pick(trackingAppPerfSampleRate, 0.0);
    }

    public Map<String, String> getChatImageUploadFileServerConfig() {
        return pick(chatImageUploadFileServerConfig, Collections.<String, String>emptyMap());
    }

    public Map<String, String> getChatImageDownloadFileServerConfig() {
        return pick(chatImageDownloadFileServerConfig, Collections.<String, String>emptyMap());
    }

    public boolean certPinningEnabled() {
        return pick(certPinningEnabled, false);
    }

    public int dataPointPeriod() {
        return pick(dataPointPeriod, 60);
    }

    public int getDataPointSampleRate() {
        return pick(dataPointSampleRate, 0);
    }

    public int getLoginSignupErrorTrackingSampleRate() {
        return pick(loginSignupErrorTrackingSampleRate, 0);
    }

    public int delayOrderReceivedButtonHour() {
        return pick(delayOrderReceivedButtonHour, 0);
    }

    /** Days added to an order's cancellation due date before the seller must answer. */
    public int cancellationDueDateOffset() {
        return pick(cancellationDueDateOffset, 0);
    }

    public String getDigitalSignatureSdkFingerprintHost() {
        return pick(digitalSignatureSdkFingerprintHost, "");
    }

    public String getDigitalSignatureSdkHostKey() {
        return pick(digitalSignatureSdkHostKey, "");
    }

    public DiskUsageManagerConfig getDiskUsageManagerConfig() {
        return pick(diskUsageManagerConfig, new DiskUsageManagerConfig());
    }

    public int gaLocalDispatchPeriod() {
        return pick(gaLocalDispatchPeriod, 1800);
    }

    public boolean getAllowGcm() {
        return pick(allowGcm, true);
    }

    public AptLogConfig getAptLogConfig() {
        return pick(aptLogConfig, new AptLogConfig());
    }

    public List<String> getDynamicFeaturesHomeRenderedPlugins() {
        return pick(dynamicFeaturesHomeRenderedPlugins, Collections.<String>emptyList());
    }

    /** Hosts whose URLs the app doesn't open (CcmsUpdateCallback); none by default. */
    public List<String> getUrlBlockList() {
        return pick(urlBlockList, Collections.<String>emptyList());
    }

    /** Seconds between the TCP link's pings; unset (0) sends none. */
    public long getTcpPingIntervalTimeInSeconds() {
        return pick(tcpPingIntervalTimeInSeconds, 0L);
    }

    public long getLimitForHttpCache() {
        return pick(limitForHttpCache, 50L * 1024 * 1024);
    }

    /** Milliseconds the React images may stay unused; unset keeps them. */
    public long getRnImageRemovalDuration() {
        return pick(rnImageRemovalDuration, Long.MAX_VALUE);
    }

    /** Bytes the React image folder may take, per screen density; unset sets no limit. */
    public RnImageDirectorySizeLimitConfig getRnImageDirectorySizeLimitConfig() {
        return pick(rnImageDirectorySizeLimitConfig, new RnImageDirectorySizeLimitConfig());
    }

    /** The image disk cache's size in bytes; 0 (unset) keeps Fresco's default. */
    public long getFrescoImageDiskCacheSize() {
        return pick(frescoImageDiskCacheSize, 0L);
    }

    /** The payment types whose unpaid checkouts ask the buyer to change the payment option. */
    public List<Integer> getChangePaymentOption() {
        return pick(changePaymentOption, Collections.<Integer>emptyList());
    }

    /** How long the checking of a payment takes, as the text shown to the buyer. */
    public String getPaymentConfirmTimeStr() {
        return pick(paymentConfirmTimeStr, "");
    }

    public boolean getPrefillPrice() {
        return pick(prefillPrice, false);
    }

    public int getInactiveCeilingDays() {
        return pick(inactiveCeilingDays, 7);
    }

    public List<Integer> getHideStockShopIds() {
        return pick(hideStockShopIds, Collections.<Integer>emptyList());
    }

    public long locationDialogDismissIntervalMillis() {
        return pick(locationDialogDismissIntervalMillis, 24L * 60 * 60 * 1000);
    }

    public String getQrScamWarningUrl() {
        return pick(qrScamWarningUrl, "");
    }

    public int getWebviewCertPinningThreshold() {
        return pick(webviewCertPinningThreshold, 0);
    }

    public boolean youtubePlayerEnabled() {
        return pick(youtubePlayerEnabled, false);
    }

    public boolean policeScamUpdateEnabled() {
        return pick(policeScamUpdateEnabled, false);
    }

    /** A debug zone switch by its field name; off unless set. */
    public boolean getFlag(String name) {
        try {
            java.lang.reflect.Field field = SettingConfig.class.getDeclaredField(name);
            @SuppressWarnings("unchecked")
            Map<String, Boolean> map = (Map<String, Boolean>) field.get(this);
            return pick(map, false);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public boolean hideOrderReceived() {
        return pick(hideOrderReceived, false);
    }

    public boolean hideReturnRefundText() {
        return pick(hideReturnRefundText, false);
    }

    /** How many accounts the device keeps for switching. */
    public int getSwitchAccountsMax() {
        return pick(switchAccountsMax, 5);
    }

    /** How long a stored account's session may be used to switch to it without a new login. */
    public long getSwitchAccountsExpiryInMillis() {
        return pick(switchAccountsExpiryInMillis, 30L * 24 * 60 * 60 * 1000);
    }

    /**
     * How long after a logout the accounts to switch between are kept; with no server value they
     * are not kept past a logout.
     */
    public long getSwitchAccountsLogoutExpiryInMillis() {
        return pick(switchAccountsLogoutExpiryInMillis, 0L);
    }
}
