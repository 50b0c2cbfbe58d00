/*
 * Turns the TrackingApi calls into realtime log events. Each entry point fills an EventBuilder,
 * from plain arguments, an EventDataSource or a loosely typed map body, and hands it to
 * dispatchEvent. dispatchEvent drops the event unless the tracker is initialized and the strategy
 * stored under key 7 is enabled; otherwise it logs the event twice, once as a RealtimeEvent and
 * once as a TrackingEvent2 wrapping an EventModel. The class keeps no state of its own, so only
 * tracker initialization has to come first.
 */
package com.dalveren.realtime

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.model.EventModel
import com.dalveren.ubt.model.TrackingEvent2

/**
 * Event emitter class for real-time logging.
 */
class RealtimeTracker : TrackingApi {

    /**
     * Routes the calls without ids to sendWithIds with pubId and pubContextId left null.
     */
    private fun trackWithDefaults(
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        pubId: String? = null,
        pubContextId: String? = null,
        map: Map<String, Any>?
    ) {
        sendWithIds(operation, pageType, pageSection, targetType, pubId,
            pubContextId, map)
    }

    override fun log(
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        this.trackWithDefaults(operation, pageType, pageSection, targetType, map = map)
    }

    /**
     * Null page section, page type and target type become empty strings, while the other fields
     * are copied as they are, nulls included; platform, domain, user agent and timestamp stay
     * null, so RealtimeEvent falls back to "android" and the current time.
     */
    override fun logDataSource(source: EventDataSource) {
        val builder = EventBuilder().apply {
            this.operation = source.operation
            this.pageSection = source.page_section ?: ""
            this.pageType = source.page_type ?: ""
            this.targetType = source.target_type ?: ""
            this.data = source.data
            this.pubId = source.pub_id
            this.pubContextId = source.pub_context_id
            this.trackerId = source.tracker_id
            this.positionId = source.position_id
            this.targetProperty = source.target_property
        }
        dispatchEvent(builder)
    }

    @Suppress("UNCHECKED_CAST")
    override fun logFromBody(body: Map<String, Any>) {
        // A missing, non-string or empty operation drops the whole body without dispatching
        // anything.
        val operation = body["operation"] as? String
        if (operation.isNullOrEmpty()) {
            return
        }
        // Wrong-typed values count as absent through as?, so a page_type of 5 becomes "".
        val pageType = body["page_type"] as? String ?: ""
        val targetType = body["target_type"] as? String ?: ""
        val pageSection = body["page_section"] as? String ?: ""
        // The cast checks only that the value is a Map, since generic types are erased, so the key
        // and value types are not verified here.
        val data = body["data"] as? Map<String, Any>
        val pubId = body["pub_id"] as? String
        val pubContextId = body["pub_context_id"] as? String
        // Any Number is accepted and truncated by toLong, so 12.7 from a JSON parser becomes 12.
        val trackerId = (body["tracker_id"] as? Number)?.toLong()
        val positionId = body["position_id"] as? String
        val targetProperty = body["target_property"] as? Map<String, Any>

        // Positional arguments follow EventBuilder's declaration order: the four nulls are
        // reserved, platform, domain and userAgent, and the later null is timestamp; apply then
        // fills in platform, domain, timestamp and userAgent, while reserved stays null.
        val builder = EventBuilder(
            operation, pageSection, pageType, targetType, data,
            null, null, null, null,
            pubId, pubContextId, null, trackerId, positionId, targetProperty
        ).apply {
            // Checked in order: platform_implementation, then source, then "android"; a non-string
            // value at either key counts as missing.
            this.platform = body["platform_implementation"] as? String ?: body["source"] as? String ?: "android"
            this.domain = body["domain"] as? String
            // Any Number is accepted, as for trackerId. Without one, RealtimeEvent
            // then uses the current time.
            this.timestamp = (body["timestamp"] as? Number)?.toLong() ?: (body["event_timestamp"] as? Number)?.toLong()
            this.userAgent = body["user_agent"] as? String
        }
        dispatchEvent(builder)
    }

    override fun click(
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        // Same as log with the operation fixed to "click".
        this.trackWithDefaults("click", pageType, pageSection, targetType, map = map)
    }

    override fun clickWithIds(
        pubId: String,
        pubContextId: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        this.sendWithIds("click", pageType, pageSection, targetType, pubId,
            pubContextId, map)
    }

    override fun viewWithIds(
        pubId: String,
        pubContextId: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        this.sendWithIds("view", pageType, pageSection, targetType, pubId,
            pubContextId, map)
    }

    override fun view(
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        // Same as log with the operation fixed to "view".
        this.trackWithDefaults("view", pageType, pageSection, targetType, map = map)
    }

    override fun logWithIds(
        pubId: String,
        pubContextId: String,
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        this.sendWithIds(operation, pageType, pageSection, targetType, pubId,
            pubContextId, map)
    }

    /**
     * Calls made before ShopeeTracker is initialized are dropped, not queued.
     */
    fun dispatchEvent(builder: EventBuilder) {
        if (!ShopeeTracker.isInitialized()) {
            return
        }

        val strategy: EventTypeStrategy? =
            EventTypeStrategyManager.dic[7]

        // A missing strategy, or enable being false or null, skips both logs.
        if (strategy?.enable == true) {
            val realtimeEvent = RealtimeEvent(builder)
            EventLogger.logRealtimeUserBehaviorModel(realtimeEvent)

            // The EventModel takes the builder values as they are, before RealtimeEvent's defaults
            // apply, so its timestamp and sourceId can be null where the RealtimeEvent holds the
            // current time and "android".
            val eventModel = EventModel()
            eventModel.pageSection = builder.pageSection
            eventModel.pageType = builder.pageType
            eventModel.targetType = builder.targetType
            eventModel.operation = builder.operation
            eventModel.params = builder.data
            eventModel.sourceId = builder.platform
            eventModel.positionId = builder.domain
            eventModel.trackerKey = builder.userAgent
            eventModel.referrer = builder.pubId
            eventModel.referrerPage = builder.pubContextId
            eventModel.timestamp = builder.timestamp
            eventModel.duration = builder.trackerId
            eventModel.note = builder.positionId
            eventModel.extraParams = builder.targetProperty

            val trackingEvent = TrackingEvent2(eventModel)
            EventLogger.logUserBehaviorModel(trackingEvent)
        }
    }

    /**
     * Shared path for the plain and id-taking calls; platform, domain, user agent, timestamp and
     * the remaining fields stay null, so RealtimeEvent supplies its defaults.
     */
    fun sendWithIds(
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        pubId: String?,
        pubContextId: String?,
        map: Map<String, Any>?
    ) {
        val builder = EventBuilder(
            operation = operation,
            pageType = pageType,
            pageSection = pageSection,
            targetType = targetType,
            pubId = pubId,
            pubContextId = pubContextId,
            data = map
        )
        dispatchEvent(builder)
    }
}
