package com.dalveren.pluginaccount.tracking;

import com.google.gson.JsonObject;
import com.dalveren.pluginaccount.tracking.model.ViewCommon2;

/**
 * A tracking service is an interface used to track user interactions across
 * different screens that display information
 */
public interface TrackingService {
    /**
     * Interface fields are implicitly static and final, so this is one Defaults object shared by
     * every implementation.
     */
    Defaults defaults = Defaults.instance;

    /**
     * Tracks a view of a screen
     *
     * @param type ViewType being displayed
     * @param view ViewCommon that provides extra information about the screen displayed
     * @param data Extra parameters to build on the interaction
     */
    void track(String type, ViewCommon2 view, JsonObject data);

    /**
     * Tracks an event with its extra parameters
     */
    void trackEvent(String eventName, String type, JsonObject data, String eventData);

    /**
     * @return The name of the tracked page
     */
    String getPageName();

    final class Defaults {
        /**
         * Created once when the class loads; this is the object exposed as
         * TrackingService.defaults.
         */
        public static final Defaults instance = new Defaults();
        public static final JsonObject gson = new JsonObject();
    }
}
