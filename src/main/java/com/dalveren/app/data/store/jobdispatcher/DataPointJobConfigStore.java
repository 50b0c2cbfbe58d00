/*
 * Describes the scheduled job that runs DataPointService. The base class is given the preferences
 * and a lazily supplied settings store, and this subclass supplies the worker, tag and two job
 * configs. The default and remote configs match except for the period, which is either sixty
 * minutes or the value the settings store reports.
 */
package com.dalveren.app.data.store.jobdispatcher;

import android.content.SharedPreferences;

import androidx.work.ListenableWorker;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.datapoint.DataPointService;

import dagger.Lazy;

public class DataPointJobConfigStore extends JobConfigStore {

    private static final int DEFAULT_PERIOD = 60;

    public DataPointJobConfigStore(SharedPreferences pref, Lazy<SettingConfigStore> settingConfigStore) {
        super(pref, settingConfigStore);
    }

    @Override
    public JobConfig getDefault() {
        return new JobConfig.Builder()
                .periodInMins(DEFAULT_PERIOD)
                .needCharger(true)
                .tag(getJobTag())
                .worker(getWorker())
                .appVersion(DialogUtils.getAppVersion())
                .build();
    }

    @Override
    public JobConfig getRemote(SettingConfigStore remoteStore) {
        // The remote period is taken as given from settings; both configs still require a charger
        // and carry the current app version.
        int remotePeriod = remoteStore.dataPointPeriod();
        return new JobConfig.Builder()
                .periodInMins(remotePeriod)
                .needCharger(true)
                .tag(getJobTag())
                .worker(getWorker())
                .appVersion(DialogUtils.getAppVersion())
                .build();
    }

    @Override
    public Class<? extends ListenableWorker> getWorker() {
        return DataPointService.class;
    }

    @Override
    public String getJobTag() {
        return "DataPointService";
    }
}
