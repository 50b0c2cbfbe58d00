package com.dalveren.app.data.store.jobdispatcher;

import android.content.SharedPreferences;

import androidx.work.ListenableWorker;

import com.dalveren.app.data.store.SettingConfigStore;

import dagger.Lazy;

/**
 * The config of one periodic job: the one it was last scheduled with (the local config, kept in
 * pref; the default until one is stored) and the one the server's settings ask for now (the
 * remote config). A subclass names the job's worker and tag and builds both configs.
 */
public abstract class JobConfigStore {

    private static final String KEY_PERIOD = "period";
    private static final String KEY_NEED_CHARGER = "need_charger";
    private static final String KEY_TAG = "tag";
    private static final String KEY_APP_VERSION = "app_version";

    public final SharedPreferences pref;
    public final Lazy<SettingConfigStore> settingConfigStore;

    public JobConfigStore(SharedPreferences pref, Lazy<SettingConfigStore> settingConfigStore) {
        this.pref = pref;
        this.settingConfigStore = settingConfigStore;
    }

    public abstract JobConfig getDefault();

    public abstract JobConfig getRemote(SettingConfigStore remoteStore);

    public abstract Class<? extends ListenableWorker> getWorker();

    public abstract String getJobTag();

    /** The config the job was last scheduled with. */
    public JobConfig getLocalConfig() {
        if (!pref.contains(KEY_PERIOD)) {
            return getDefault();
        }
        return new JobConfig.Builder()
                .periodInMins(pref.getLong(KEY_PERIOD, 0L))
                .needCharger(pref.getBoolean(KEY_NEED_CHARGER, false))
                .tag(pref.getString(KEY_TAG, getJobTag()))
                .worker(getWorker())
                .appVersion(pref.getString(KEY_APP_VERSION, null))
                .build();
    }

    public JobConfig getRemoteConfig() {
        return getRemote(settingConfigStore.get());
    }

    /** Keeps config as the one the job is now scheduled with. */
    public void updateLocalConfig(JobConfig config) {
        pref.edit()
                .putLong(KEY_PERIOD, config.getPeriod())
                .putBoolean(KEY_NEED_CHARGER, config.isNeedCharger())
                .putString(KEY_TAG, config.getTag())
                .putString(KEY_APP_VERSION, config.getAppVersion())
                .apply();
    }
}
