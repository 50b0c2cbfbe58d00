package com.dalveren.pluginaccount.di;

import com.dalveren.pluginaccount.tracking.NoOpTracker;
import com.dalveren.pluginaccount.tracking.TrackingImpl;
import com.dalveren.pluginaccount.tracking.TrackingService;
import com.dalveren.pluginaccount.ui.base.BaseActivity;

import javax.inject.Provider;

/**
 * A {@link Provider} which creates a {@link TrackingService} for the module's activity,
 * or a no-op tracker when the activity is not a {@link BaseActivity}.
 */
public final class TrackingProvider implements Provider<TrackingService> {

    public final ActivityModule module;

    public TrackingProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public TrackingService get() {
        ActivityModule activityModule = module;
        TrackingService tracking;
        // Only BaseActivity supplies a page type, so any other activity gets a tracker that
        // records nothing.
        if (activityModule.getActivity() instanceof BaseActivity) {
            // Wall-clock milliseconds when get() runs, as a decimal string, e.g. 1234567890123
            // becomes "1234567890123".
            String sessionStart = String.valueOf(System.currentTimeMillis());
            String pageType = ((BaseActivity) activityModule.getActivity()).getTrackingPageType();
            tracking = new TrackingImpl(sessionStart, pageType);
        } else {
            tracking = new NoOpTracker();
        }
        return tracking;
    }
}
