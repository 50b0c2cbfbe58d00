package com.dalveren.app.data.store.jobdispatcher;

import androidx.work.ListenableWorker;

import java.util.Objects;

/**
 * How a periodic background job runs: every period minutes, only while charging when needCharger,
 * under its unique work tag, with its worker class, as configured for one app version.
 */
public class JobConfig {

    private final long period;
    private final boolean needCharger;
    private final String tag;
    private final Class<? extends ListenableWorker> worker;
    private final String appVersion;

    private JobConfig(Builder builder) {
        this.period = builder.period;
        this.needCharger = builder.needCharger;
        this.tag = builder.tag;
        this.worker = builder.worker;
        this.appVersion = builder.appVersion;
    }

    /** Minutes between runs. */
    public long getPeriod() {
        return period;
    }

    public boolean isNeedCharger() {
        return needCharger;
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends ListenableWorker> getWorker() {
        return worker;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /** True when the job scheduled with other must be scheduled again to run as this one says. */
    public boolean hasConfigChanged(JobConfig other) {
        return other == null
                || period != other.period
                || needCharger != other.needCharger
                || !Objects.equals(tag, other.tag)
                || worker != other.worker
                || !Objects.equals(appVersion, other.appVersion);
    }

    public static class Builder {
        private long period;
        private boolean needCharger;
        private String tag;
        private Class<? extends ListenableWorker> worker;
        private String appVersion;

        public Builder periodInMins(long period) {
            this.period = period;
            return this;
        }

        public Builder needCharger(boolean needCharger) {
            this.needCharger = needCharger;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder worker(Class<? extends ListenableWorker> worker) {
            this.worker = worker;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public JobConfig build() {
            return new JobConfig(this);
        }
    }
}
