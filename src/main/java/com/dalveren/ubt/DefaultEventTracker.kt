/*
 * Implements UbtTracker. trackEvent packs its arguments into an EventModel, wraps it in
 * TrackingEvent2 and logs it. trackBundle hands the bundle to the data executor as a
 * BundleUpdateTask.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.interfaces.TaskRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.model.EventModel
import com.dalveren.ubt.model.TrackingEvent2

class DefaultEventTracker : UbtTracker {
    override fun trackEvent(
        pageType: String,
        pageSection: String,
        targetType: String,
        operation: String,
        map: Map<String, Any>?
    ) {
        val event2 = EventModel(
            operation = operation,
            pageSection = pageSection,
            pageType = pageType,
            targetType = targetType,
            params = map
        )
        // The event is dropped silently unless the tracker is initialized.
        if (ShopeeTracker.isInitialized()) {
            // The event is also dropped if no strategy is registered under key 6 or that strategy
            // is disabled.
            val eventTypeStrategy = EventTypeStrategyManager.dic[6]
            if (eventTypeStrategy != null && eventTypeStrategy.enable) {
                val trackingEvent2 = TrackingEvent2(event2)
                EventLogger.logUserBehaviorModel(trackingEvent2)
            }
        }
    }

    override fun trackBundle(bundle: Bundle) {
        val dataService = ExecutorsManager.dataService
        // The bundle swap and the session refresh run on dataService instead of on the calling
        // thread.
        dataService.execute(TaskRunnable(BundleUpdateTask(bundle)))
    }
}
