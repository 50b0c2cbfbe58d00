/*
 * Gson target for the remote config JSON that ConfigGetter downloads; the model has one field, the
 * android object, whose three values MmsPlayerUtils.toFrequencyModel turns into a
 * NetworkFrequecyModel.
 */
package com.dalveren.sz.networkmonitor.data;

import java.io.Serializable;

public class NetworkConfigModel implements Serializable {

    private Config android;

    public Config getAndroid() {
        return android;
    }

    public void setAndroid(Config android) {
        this.android = android;
    }

    /**
     * Field names match the snake_case JSON keys, so Gson maps them without annotations; a missing
     * key leaves the value at 0.
     */
    public static class Config implements Serializable{

        private long min_test_interval;
        private int mtr_count;
        private long test_timer_interval;

        public long getMin_test_interval() {
            return min_test_interval;
        }

        public int getMtr_count() {
            return mtr_count;
        }

        public long getTest_timer_interval() {
            return test_timer_interval;
        }

        public void setMin_test_interval(long min_test_interval) {
            this.min_test_interval = min_test_interval;
        }

        public void setMtr_count(int mtr_count) {
            this.mtr_count = mtr_count;
        }

        public void setTest_timer_interval(long test_timer_interval) {
            this.test_timer_interval = test_timer_interval;
        }
    }
}
